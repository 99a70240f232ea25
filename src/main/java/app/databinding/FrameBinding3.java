/*
 * Holds final references to two frame layouts, set once by the constructor. It reacts to no field
 * changes and accepts no variables.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding3 extends ViewDataBinding {

   public final FrameLayout frameOne;
   public final FrameLayout frameTwo;

   public FrameBinding3(Object bindingComponent, View root, FrameLayout frameOne, FrameLayout frameTwo) {
      super(bindingComponent, root, 0);
      this.frameOne = frameOne;
      this.frameTwo = frameTwo;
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
