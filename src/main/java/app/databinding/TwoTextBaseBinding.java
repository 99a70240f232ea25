/*
 * Holds two TextView references, primary then secondary, as public final fields. It takes no
 * variables and reacts to no field change.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * Both parameters are TextView, so only position separates primaryText from secondaryText.
     */
    public TwoTextBaseBinding(Object bindingComponent, View root, TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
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
