/*
 * Abstract binding that holds a card view and a toolbar; it accepts no variables and observes no
 * fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardToolbarBinding extends ViewDataBinding {
    public final CardView cardView;
    public final Toolbar toolbar;

    public CardToolbarBinding(Object component, View root, CardView cardView, Toolbar toolbar) {
        // The 0 means no observable fields, consistent with onFieldChange returning false.
        super(component, root, 0);
        this.cardView = cardView;
        this.toolbar = toolbar;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so no variable can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
