/*
 * Concrete binding for a header that has a spinner inside a collapsing toolbar, built on
 * CollapsingToolbarBinding. It adds a static id-to-slot table and a dirty flag. invalidateAll sets
 * the flag to 1 and requests a rebind, executeBindings resets it, and hasPendingBindings checks
 * it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.WinsetSingleSpinnerLayout;

public final class SpinnerHeaderBinding extends CollapsingToolbarBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Five ids map to slots 1 to 5. This class's constructor receives resolved views and never
        // reads the table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.base_toolbar_view_1, 1);
        sViewsWithIds.put(R.id.app_bar_player_view_2, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.androidx_window_activity_scope, 4);
        sViewsWithIds.put(R.id.glide_custom_view_target_tag, 5);
    }

    @Override
    public final void executeBindings() {
        // Clearing is the whole job, because no expressions are bound in this layout.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The flag keeps its default of 0 because the constructor does not call invalidateAll, so a
     * new instance reports no pending bindings.
     */
    public SpinnerHeaderBinding(Object obj, View view, FrameLayout frameLayout, WinsetSingleSpinnerLayout winsetSingleSpinnerLayout, CollapsingToolbarLayout collapsingToolbarLayout, ExpandableAppBarLayout expandableAppBarLayout, CoordinatorLayout coordinatorLayout) {
        super(obj, view, frameLayout, winsetSingleSpinnerLayout, collapsingToolbarLayout, expandableAppBarLayout, coordinatorLayout);
    }
}
