/*
 * Abstract binding that stores an ImageView and a FrameLayout; it accepts no variables and ignores
 * observable field changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBinding extends ViewDataBinding {
  public final ImageView imageView;
  
  public final FrameLayout frameLayout;
  
  public ImageFrameBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout frameLayout) {
    // No local observable fields are registered.
    super(bindingComponent, root, 0);
    this.imageView = imageView;
    this.frameLayout = frameLayout;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
