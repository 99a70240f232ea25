/*
 * Keeps a row's root linear layout, title text and action button as public final fields that a
 * subclass passes in, taken in root, title, button order. No binding variables exist, so
 * setVariable and onFieldChange return false.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRowBaseBinding extends ViewDataBinding {
    public final Button actionButton;
    public final LinearLayout rootLayout;
    public final TextView titleText;

    public ButtonRowBaseBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, TextView titleText, Button actionButton) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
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
