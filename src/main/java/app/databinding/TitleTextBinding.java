/*
 * Declares an abstract binding base holding one title text view, with no observed fields,
 * variables or field-change handling; TextBinding2 supplies the flags.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

public abstract class TitleTextBinding extends ViewDataBinding {

    public final TextView titleText;
    public TitleTextBinding(Object _bindingComponent, View _root, TextView titleText
        ) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
    }

    /**
     * Returning false means no variable id is recognised.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
