/*
 * Holds a title, a subtitle and a confirm button for a text-and-button layout, assigned once by
 * the subclass. There are no variables or observed fields, so the binding callbacks return false.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextButtonBaseBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The two TextView parameters are the title and then the subtitle; swapping them still
     * compiles.
     */
    public TextButtonBaseBinding(Object obj, View view, TextView textView, TextView textView2, Button button) {
        super(obj, view, 0);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.confirmButton = button;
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
