package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ImageTextBinding2 extends androidx.databinding.r_2 {
    public final FrameLayout leftFrame;
    public final ImageView leftImage;
    public final FrameLayout rightFrame;
    public final ImageView rightImage;
    public final TextView label;
    public final LinearLayout bottomLayout;
/**
 * The two FrameLayouts and two ImageViews alternate left then right. Swapping same-typed arguments
 * compiles but binds the wrong side.
 */
public ImageTextBinding2(Object view, View root_, FrameLayout leftFrame, 
            ImageView leftImage, FrameLayout rightFrame, ImageView rightImage, 
            TextView label, LinearLayout bottomLayout) {
        super(0, root_, view);
        this.leftFrame = leftFrame;
        this.leftImage = leftImage;
        this.rightFrame = rightFrame;
        this.rightImage = rightImage;
        this.label = label;
        this.bottomLayout = bottomLayout;
    }
}
