/*
 * Abstract binding that exposes one button as a public final field set by the constructor. It
 * registers no observable fields, accepts no layout variables and never reports a field change.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;

public abstract class SingleButtonBinding2 extends ViewDataBinding {
      public final Button actionButton;
   public SingleButtonBinding2(Object _bindingComponent, View _root,
        Button actionButton) {
      super(_bindingComponent, _root, 0);
      this.actionButton = actionButton;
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
