/*
 * Defines a concrete binding for a layout with a bottom navigation view, a frame and a linear
 * layout, all passed in already found rather than looked up. The dirty-flag long is its only
 * state: invalidateAll() sets it and asks for a rebind, executeBindings() clears it, and
 * hasPendingBindings() reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;

public final class BottomNavBinding2 extends BottomNavBaseBinding {

    // View ids mapped to their index in the bound view array.
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
        sViewsWithIds.put(R.id.bottom_nav_2_view_2, 2);
    }
    // Non-zero while a rebind is pending.
    public long mDirtyFlags;

    /**
     * mDirtyFlags starts at 0 and this constructor never calls invalidateAll(), so a new instance
     * reports no pending bindings until something invalidates it.
     */
    public BottomNavBinding2(Object bindingComponent, View root, BottomNavigationView navigationView,
            FrameLayout frameLayout, LinearLayout linearLayout) {
        super(bindingComponent, root, navigationView, frameLayout, linearLayout);
    }

    @Override
    public final void executeBindings() {
        // Reads and writes of the long flag share this lock, so hasPendingBindings() sees each
        // update whole.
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
