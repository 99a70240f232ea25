/*
 * Binding for a layout whose only referenced child is an extended recycler view. It keeps a dirty
 * flag that invalidateAll sets to 1 and executeBindings clears, and hasPendingBindings reports
 * whether the flag is nonzero. It accepts no variables and observes no fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class ExRecyclerBinding extends ViewDataBinding {

    public final ExRecyclerView recyclerView;

    /**
     * 0 means no rebind is pending and 1 means a rebind was requested; it starts at 0 because the
     * constructor never invalidates.
     */
    public long mDirtyFlags;

    public ExRecyclerBinding(Object bindingComponent, View root, ExRecyclerView recyclerView) {
        // Zero observed fields, so onFieldChange is never triggered.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings outside the lock.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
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
