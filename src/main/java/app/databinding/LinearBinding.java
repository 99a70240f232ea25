/*
 * Abstract binding that exposes a single root linear layout and accepts no variables or observed
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;

    public LinearBinding(Object obj, View view, LinearLayout rootLayout) {
        // Zero observed local fields.
        super(obj, view, 0);
        this.rootLayout = rootLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
