/*
 * Passes a coordinator layout, a ViewPager2, an app bar and a tab layout straight to
 * CoordinatorTabBinding and adds only the dirty-word handling. invalidateAll() sets the word to 1
 * and requests a rebind, and executeBindings() sets it back to 0, so no view is written on a
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * Leaf binding with one flag word. hasPendingBindings() only tests whether it is non-zero.
 */
public final class CoordinatorViewPagerBinding extends CoordinatorTabBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Written and read only inside synchronized (this) blocks, so the three methods see a
     * consistent value.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots start at 2, and no id in this table maps to slot 0 or 1.
        sViewsWithIds.put(R.id.coordinator_view_pager_view_2, 2);
        sViewsWithIds.put(R.id.coordinator_view_pager_view_3, 3);
        sViewsWithIds.put(R.id.coordinator_view_pager_view_4, 4);
    }

    /**
     * Does not call invalidateAll(), so the binding reads as clean until invalidateAll() is called.
     */
    public CoordinatorViewPagerBinding(Object bindingComponent, View root, CoordinatorLayout contentView, ViewPager2 viewPager, AppBarLayout appBarLayout, WinsetTabLayout tabLayout) {
        super(bindingComponent, root, contentView, viewPager, appBarLayout, tabLayout);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
