/*
 * Abstract binding that exposes a single frame layout and accepts no variables or observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public FrameBinding(Object obj, View view, FrameLayout frameLayout) {
        // Zero observed local fields.
        super(obj, view, 0);
        this.frameLayout = frameLayout;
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
