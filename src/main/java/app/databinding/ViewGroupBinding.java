/*
 * Holds one final ViewGroup reference for subclasses such as FrameContainerBinding, and observes
 * no fields and accepts no variables.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public abstract class ViewGroupBinding extends ViewDataBinding {
    public final ViewGroup container;

    public ViewGroupBinding(Object bindingComponent, View root, ViewGroup container) {
        // The 0 means no observer slots are allocated.
        super(bindingComponent, root, 0);
        this.container = container;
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
