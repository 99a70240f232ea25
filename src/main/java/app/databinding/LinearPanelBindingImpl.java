package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Concrete binding over a single LinearLayout root with one dirty flag.
 */
public final class LinearPanelBindingImpl extends LinearBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public LinearPanelBindingImpl(Object _bindingComponent, View rootView, LinearLayout root) {
        super(_bindingComponent, rootView, root);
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
        // Five entries at indices 1 to 5. Index 0 has no entry.
        viewIds = new SparseIntArray();
        viewIds.put(2131427728, 0x1);
        viewIds.put(2131428258, 0x2);
        viewIds.put(2131427999, 0x3);
        viewIds.put(2131428938, 0x4);
        viewIds.put(2131427980, 0x5);
    }
}
