/*
 * Base binding for a layout with a title TextView, a root ConstraintLayout and an included
 * ColorChipsBinding, each stored once in the constructor.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * colorHistory is an included binding. ColorHistoryBinding links it back and forwards its executeBindings(), hasPendingBindings()
 * and invalidateAll() calls to it.
 */
public abstract class ColorHistoryBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ColorChipsBinding colorHistory;
    public final TextView titleText;

    /**
     * Argument order differs from field order: titleText comes first, and ColorHistoryBinding
     * passes slots 5, 2 and 3 in that order.
     */
    public ColorHistoryBaseBinding(Object bindingComponent, View root, TextView titleText, ColorChipsBinding colorHistory, ConstraintLayout rootLayout) {
        super(bindingComponent, root, 1);
        this.titleText = titleText;
        this.colorHistory = colorHistory;
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
