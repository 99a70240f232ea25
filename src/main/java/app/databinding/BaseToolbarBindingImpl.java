/*
 * Concrete toolbar binding that forwards its three constructor arguments unchanged to the parent.
 * It tracks pending work in a single dirty flag guarded by the instance lock, and its viewIds
 * table maps four view ids to indices 1 to 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class BaseToolbarBindingImpl extends BaseToolbarBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public BaseToolbarBindingImpl(int _localFieldCount, View rootView, Object _bindingComponent) {
        // The arguments are reordered for the parent: the field count goes last and the binding
        // component first.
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
        viewIds = new SparseIntArray();
        viewIds.put(R.id.base_toolbar_view_1, 0x1);
        viewIds.put(R.id.app_bar_player_view_2, 0x2);
        viewIds.put(R.id.toolbar, 0x3);
        viewIds.put(R.id.base_toolbar_view_4, 0x4);
    }
}
