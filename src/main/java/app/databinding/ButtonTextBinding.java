/*
 * Wraps a button and a title text from one layout as final fields; with zero observed fields and
 * both overrides returning false, nothing here binds data.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ButtonTextBinding extends ViewDataBinding {

    public final Button button;
    public final TextView titleText;

    public ButtonTextBinding(Object bindings, View root, Button button, TextView titleText) {
        super(bindings, root, 0);
        this.button = button;
        this.titleText = titleText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that the variable id was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
