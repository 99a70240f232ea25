/*
 * Abstract binding that keeps one relative layout, passed to its constructor, as a public final
 * field. It registers no observable fields, and both overrides return false, so it takes no
 * variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.RelativeLayout;

public abstract class RelativeLayoutBinding2 extends ViewDataBinding {
      public RelativeLayoutBinding2(Object _bindingComponent, View _root,
        RelativeLayout relativeRoot) {
      super(_bindingComponent, _root, 0);
      this.relativeRoot = relativeRoot;
   }
   public final RelativeLayout relativeRoot;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
