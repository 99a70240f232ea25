package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.r_2;

/**
 * Holds an ImageView and a FrameLayout, both final and set once by the constructor.
 */
public abstract class ImageFrameBinding extends r_2 {
  public final ImageView imageView;
  
  public final FrameLayout frameLayout;
  
  public ImageFrameBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
    super(0, root, bindingComponent);
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }
}
