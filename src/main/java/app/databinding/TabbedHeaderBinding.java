package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

/**
 * Concrete binding for the tabbed header layout. A static table assigns slot indexes to view ids,
 * and a dirty flag records whether a rebind is due. invalidateAll sets the flag to 1 and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is non-zero. All
 * three hold the instance lock while touching the flag.
 */
public final class TabbedHeaderBinding extends TabbedHeaderBaseBinding {
    /**
     * Nine ids map to slots 1 to 9. The id image_frame_2_view_1 sits at slot 4 here and at slot 6
     * in UserRowBinding's table. Each table is read on its own, so the same id may occupy
     * different slots.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_player_view_1, 1);
        sViewsWithIds.put(R.id.app_bar_player_view_2, 2);
        sViewsWithIds.put(R.id.frame_grid_image, 3);
        sViewsWithIds.put(R.id.image_frame_2_view_1, 4);
        sViewsWithIds.put(R.id.grid, 5);
        sViewsWithIds.put(R.id.screen, 6);
        sViewsWithIds.put(R.id.guide_btn_bg_layout, 7);
        sViewsWithIds.put(R.id.app_bar_player_view_6, 8);
        sViewsWithIds.put(R.id.app_bar_player_view_8, 9);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no bound expressions, clearing the flag is all that executing bindings does.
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
     * Forwards all eight views unchanged. The flag starts at its default of 0 because this
     * constructor does not call invalidateAll.
     */
    public TabbedHeaderBinding(Object obj, View view, AppBarLayout appBarLayout, RoundedCornerImageLayout roundedCornerImageLayout, CollapsingToolbarLayout collapsingToolbarLayout, WinsetTabLayout winsetTabLayout, CoordinatorLayout coordinatorLayout, Button button, ViewPager2 viewPager2, CardView cardView) {
        super(obj, view, appBarLayout, roundedCornerImageLayout, collapsingToolbarLayout, winsetTabLayout, coordinatorLayout, button, viewPager2, cardView);
    }
}
