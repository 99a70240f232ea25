package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

/**
 * Built from an already found LinearLayout. mDirtyFlags starts at 0, so hasPendingBindings() is false until invalidateAll()
 * runs.
 */
public final class ContentLinearBinding extends LinearBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.bottom_nav_2_view_2, 2);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    public ContentLinearBinding(Object bindingComponent, View root, LinearLayout layout) {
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
