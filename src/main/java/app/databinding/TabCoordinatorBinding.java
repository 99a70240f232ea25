package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

public final class TabCoordinatorBinding extends TabPagerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_player_view_1, 1);
        sViewsWithIds.put(R.id.coordinator_view_pager_view_3, 2);
        // Slot numbers are per class. This map puts its first id at slot 1, while
        // FloatingTabImplBinding puts the same id at slot 2, so slots cannot be copied between
        // layouts.
        sViewsWithIds.put(R.id.tab_coordinator_view_3, 3);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * This passes the views straight through. dirtyFlags stays 0 until invalidateAll() sets it to 1.
     */
    public TabCoordinatorBinding(Object bindings, View root, CoordinatorLayout coordinator, ViewPager2 pager, WinsetTabLayout tabLayout) {
        super(bindings, root, coordinator, pager, tabLayout);
    }
}
