/*
 * Holds direct references to an edit-text layout's wrapper, hint, counter and save button so that
 * callers can use them without looking the views up. A subclass supplies the views through the
 * constructor. The data-binding hooks are stubs, because the layout has no variables and no
 * observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.winset.WinsetEditTextLayout;

public abstract class EditTextBaseBinding extends ViewDataBinding {
    public final WinsetEditTextLayout editLayout;
    public final TextView hintView;
    public final TextView counterView;
    public final Button saveButton;

    /**
     * Arguments do not come in the order the fields are declared: the save button is first and the
     * two text views come last, hint before counter.
     */
    public EditTextBaseBinding(Object obj, View view, Button button, WinsetEditTextLayout winsetEditTextLayout, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.editLayout = winsetEditTextLayout;
        this.hintView = textView;
        this.counterView = textView2;
        this.saveButton = button;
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
