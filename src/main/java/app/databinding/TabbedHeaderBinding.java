package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * The views are forwarded unchanged to TabbedHeaderBaseBinding. The only state kept here is the
 * pending flag.
 */
public final class TabbedHeaderBinding extends TabbedHeaderBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Nine ids fill slots 1 to 9.
        sViewsWithIds.put(2131427468, 1);
        sViewsWithIds.put(2131427771, 2);
        sViewsWithIds.put(2131427847, 3);
        // This id also appears at slot 6 in UserRowBinding, and 2131427771 at slot 2 in
        // SpinnerHeaderBinding. Slots are per table.
        sViewsWithIds.put(2131427493, 4);
        sViewsWithIds.put(2131427848, 5);
        sViewsWithIds.put(2131429296, 6);
        sViewsWithIds.put(2131427850, 7);
        sViewsWithIds.put(2131429487, 8);
        sViewsWithIds.put(2131429341, 9);
    }

    @Override
    public final void executeBindings() {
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
            // Any nonzero value reports pending bindings until executeBindings clears it to 0.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The arguments go through in the same positional order. A swap of the two appbar-related
     * layouts would be caught only by type.
     */
    public TabbedHeaderBinding(Object obj, View view, AppBarLayout appBarLayout, RoundedCornerImageLayout roundedCornerImageLayout, CollapsingToolbarLayout collapsingToolbarLayout, WinsetTabLayout winsetTabLayout, CoordinatorLayout coordinatorLayout, Button button, ViewPager2 viewPager2, CardView cardView) {
        super(obj, view, appBarLayout, roundedCornerImageLayout, collapsingToolbarLayout, winsetTabLayout, coordinatorLayout, button, viewPager2, cardView);
    }
}
