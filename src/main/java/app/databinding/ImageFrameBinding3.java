package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImageFrameBinding3 extends androidx.databinding.r_2 {
    public final ImageView imageView;
    public final FrameLayout frameLayout;
/**
 * Keeps the image view and its frame. Both are final and set only here.
 */
public ImageFrameBinding3(Object view, View root_, ImageView imageView, 
            FrameLayout frameLayout) {
        super(0, root_, view);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }
}
