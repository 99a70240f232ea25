/*
 * Keeps a divider view and a frame layout from one layout as final fields. The binding observes no
 * local fields and both overrides return false, so it never binds data.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class ViewFrameBinding extends ViewDataBinding {

    public final View divider;
    public final FrameLayout frame;

    public ViewFrameBinding(Object bindings, View root, View divider, FrameLayout frame) {
        super(bindings, root, 0);
        this.divider = divider;
        this.frame = frame;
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
