/*
 * Abstract binding that holds a card, its frame container and a grid; it takes no variables and
 * observes no fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardGridBinding extends ViewDataBinding {
    public final CardView cardGrid;
    public final FrameLayout container;
    public final GridLayout grid;

    public CardGridBinding(Object component, View root, CardView cardGrid, FrameLayout container, GridLayout grid) {
        // The 0 declares no observable local fields, which agrees with onFieldChange returning
        // false for any input.
        super(component, root, 0);
        this.cardGrid = cardGrid;
        this.container = container;
        this.grid = grid;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so callers cannot push data into this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
