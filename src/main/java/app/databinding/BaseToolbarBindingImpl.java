package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Forwards its three arguments straight to BaseToolbarBinding and keeps one dirty flag.
 */
public final class BaseToolbarBindingImpl extends BaseToolbarBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public BaseToolbarBindingImpl(int _localFieldCount, View rootView, Object _bindingComponent) {
        super(_localFieldCount, rootView, _bindingComponent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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

    static {
        // Indices 1 to 4. Only the fourth key differs from CollapsingAppBarBindingImpl's map.
        viewIds = new SparseIntArray();
        viewIds.put(2131428173, 0x1);
        viewIds.put(2131427771, 0x2);
        viewIds.put(2131429418, 0x3);
        viewIds.put(2131428925, 0x4);
    }
}
