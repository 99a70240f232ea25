/*
 * Concrete swipe-refresh binding that forwards a custom swipe-refresh layout to its base holder
 * and keeps a dirty flag. invalidateAll sets the flag to 1 and requests a rebind, and
 * executeBindings clears it. hasPendingBindings reports whether the flag is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

public final class SwipeRefreshBinding extends SwipeRefreshBinding2 {

    /**
     * Maps two layout view ids to slots 1 and 2.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.swipe_refresh_view_1, 1);
        sViewIds.put(R.id.grid_recycler_view, 2);
    }

    /**
     * The constructor does not invalidate, so the flag starts at 0 and no rebind is pending until
     * invalidateAll runs.
     */
    public SwipeRefreshBinding(Object bindingComponent, View root, CustomSwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, swipeRefreshLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after the flag is set and the lock is released.
        requestRebind();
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
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only resets the flag to 0.
            this.mDirtyFlags = 0;
        }
    }
}
