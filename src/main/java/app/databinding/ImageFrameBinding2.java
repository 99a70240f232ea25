package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Holds the image and frame views passed in. Both fields are final and set once here.
 */
public abstract class ImageFrameBinding2 extends androidx.databinding.r_2 {

   public final ImageView image;
   public final FrameLayout frame;

   public ImageFrameBinding2(Object bindingComponent, View root, ImageView image, FrameLayout frame) {
      super(0, root, bindingComponent);
      this.image = image;
      this.frame = frame;
   }
}
