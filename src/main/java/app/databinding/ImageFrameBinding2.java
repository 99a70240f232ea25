/*
 * Holds final references to an image view and its frame layout, set once by the constructor. It
 * tracks no observable fields and accepts no variables, leaving rebind state to subclasses such as
 * ImageFrameChildBinding.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class ImageFrameBinding2 extends ViewDataBinding {

   public final ImageView image;
   public final FrameLayout frame;

   public ImageFrameBinding2(Object bindingComponent, View root, ImageView image, FrameLayout frame) {
      super(bindingComponent, root, 0);
      this.image = image;
      this.frame = frame;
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
