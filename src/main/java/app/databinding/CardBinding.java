/*
 * Base type for a layout binding that exposes one CardView. It declares no variables and observes
 * no fields, so both overrides return false for any input.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.cardview.widget.CardView;

public abstract class CardBinding extends ViewDataBinding {
    public final CardView cardView;
public CardBinding(Object view, View root_, CardView cardView) {
        super(view, root_, 0);
        this.cardView = cardView;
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
