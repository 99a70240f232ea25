/*
 * Binds a layout that holds a single frame container, kept as a final field. The binding has no
 * variables and no observed fields, and its dirty flag only marks whether a rebind is due.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The flags start at 0, so hasPendingBindings() returns false until invalidateAll() runs. Every read and write of the flags
 * takes this instance's lock.
 */
public final class FrameBinding2 extends ViewDataBinding {

    public final FrameLayout container;
    public long dirtyFlags;

    public FrameBinding2(Object component, View root, FrameLayout fl) {
        // The 0 reserves no observable field slots in the base class.
        super(component, root, 0);
        this.container = fl;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // requestRebind() asks the base class to schedule executePendingBindings(), which finds
        // the flag set and runs executeBindings().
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
