/*
 * Binding for a single colour chip view that extends the library base class directly, with no
 * abstract parent. It stores the chip as root, registers no observable fields and accepts no
 * variables. Pending work is tracked only through one dirty flag guarded by the instance lock.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorChipView;

public final class ColorChipBindingImpl extends ViewDataBinding  {

    public long mDirtyFlags;
    public final ColorChipView root;

    public ColorChipBindingImpl(Object _bindingComponent, View rootView, ColorChipView root) {
        super(_bindingComponent, rootView, 0);
        this.root = root;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock invalidateAll() and executeBindings() write it with.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 1 is the only value besides 0 that this class
            // writes.
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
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
