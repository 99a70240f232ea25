/*
 * Abstract toolbar binding with no view fields. Its constructor takes the observable field count
 * from the caller instead of fixing it at 0, and it accepts no variables and ignores field
 * changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

public abstract class BaseToolbarBinding extends ViewDataBinding {
      public BaseToolbarBinding(int _localFieldCount, View _root, Object _bindingComponent) {
      super(_bindingComponent, _root, _localFieldCount);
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
