/*
 * Abstract binding that wraps a single TextView in a public final field set by the constructor. It
 * registers no observable fields, consumes no layout variables and ignores field changes.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

public abstract class TextBinding extends ViewDataBinding {
      public TextBinding(Object _bindingComponent, View _root,
        TextView textView) {
      super(_bindingComponent, _root, 0);
      this.textView = textView;
   }
   public final TextView textView;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
