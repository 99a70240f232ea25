package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

public final class TextViewBinding extends ViewDataBinding {

    public final TextView textView;
    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    /**
     * dirtyFlags is never set here, so it starts at 0 and hasPendingBindings() returns false until invalidateAll() is called.
     */
    public TextViewBinding(Object bindings, View root, TextView textView) {
        super(bindings, root, 0);
        this.textView = textView;
    }

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Other writers of this public long need the same lock. A plain long write is not
            // atomic in Java.
            dirtyFlags = 1;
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
