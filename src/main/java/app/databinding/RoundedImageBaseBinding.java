/*
 * Keeps one final reference, cornerLayout, to a RoundedCornerImageLayout supplied by the subclass.
 * setVariable() and onFieldChange() return false, so the binding accepts no variables and never
 * reacts to observable changes.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public abstract class RoundedImageBaseBinding extends ViewDataBinding {
    public final RoundedCornerImageLayout cornerLayout;

    public RoundedImageBaseBinding(Object componentHolder, View view, RoundedCornerImageLayout roundedCornerImageLayout) {
        super(componentHolder, view, 0);
        this.cornerLayout = roundedCornerImageLayout;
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
