package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Extends ViewDataBinding directly and has no viewIds map. Its one view comes in through the constructor.
 */
public final class SingleButtonBinding extends ViewDataBinding {
    public final Button actionButton;
    public long dirtyFlags;

    public SingleButtonBinding(Object component, View root, Button button1) {
        super(component, root, 0);
        this.actionButton = button1;
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Takes the same lock as hasPendingBindings(), so the long is never read half-written.
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
