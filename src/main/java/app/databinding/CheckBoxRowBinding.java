/*
 * Holds final references to a check box row's title, subtitle, check box, divider and spacer,
 * assigned once by the constructor. Subclasses such as CheckBoxRowChildBinding supply the
 * dirty-flag logic.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public abstract class CheckBoxRowBinding extends ViewDataBinding {

   public final WinsetAnimatedCheckBox checkBox;
   public final View divider;
   public final View spacer;
   public final TextView subtitle;
   public final TextView title;

   public CheckBoxRowBinding(Object bindingComponent, View root, TextView title, WinsetAnimatedCheckBox checkBox, View divider, View spacer, TextView subtitle) {
      super(bindingComponent, root, 0);
      this.title = title;
      this.checkBox = checkBox;
      this.divider = divider;
      this.spacer = spacer;
      this.subtitle = subtitle;
   }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * With no observable fields registered, no field change can mark the row for rebinding.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
