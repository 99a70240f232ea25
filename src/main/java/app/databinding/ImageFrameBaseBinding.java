package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImageFrameBaseBinding extends androidx.databinding.r_2 {
    public final FrameLayout frameLayout;
    public final ImageView imageView;

    /**
     * Argument order is imageView then frameLayout, the reverse of the field declarations.
     */
    public ImageFrameBaseBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
        super(0, root, bindingComponent);
        this.imageView = imageView;
        this.frameLayout = frameLayout;
    }
}
