/*
 * Keeps one LinearLayout from a layout as a final field; the binding observes no local fields, and
 * both overrides return false, so it accepts no variables and never rebinds on a field change.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class LinearLayoutOnlyBinding extends ViewDataBinding {

    public final LinearLayout container;

    public LinearLayoutOnlyBinding(Object bindings, View root, LinearLayout container) {
        super(bindings, root, 0);
        this.container = container;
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
