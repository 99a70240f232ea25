package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

/**
 * Concrete refresh binding. Its map places one id at slot 1, after the root at slot 0.
 */
public final class RefreshLayoutBinding extends SwipeRefreshBinding2 {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid_recycler_view, 1);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    public RefreshLayoutBinding(Object bindingComponent, View root, CustomSwipeRefreshLayout layout) {
        super(bindingComponent, root, layout);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x1 before requestRebind() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
