/*
 * Binding whose nine views, among them an app bar, a player view, a tab layout and a pager, are
 * all stored by the superclass. This class holds only the dirty flag the data binding runtime
 * drives: invalidateAll() writes 0x1 and asks for a rebind, executeBindings() sets it back to 0
 * without touching any view, and hasPendingBindings() reports whether it is non-zero. No included
 * bindings take part, so none of the three calls forwards anywhere.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

public final class PlayerTabsBinding extends AppBarPlayerBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Maps eight view ids to slots 1 to 8.
        viewIdMap.put(R.id.app_bar_player_view_1, 1);
        viewIdMap.put(R.id.app_bar_player_view_2, 2);
        viewIdMap.put(R.id.app_bar_player_view_3, 3);
        viewIdMap.put(R.id.app_bar_player_view_4, 4);
        viewIdMap.put(R.id.app_bar_player_view_5, 5);
        viewIdMap.put(R.id.app_bar_player_view_6, 6);
        viewIdMap.put(R.id.app_bar_player_view_7, 7);
        viewIdMap.put(R.id.app_bar_player_view_8, 8);
    }

    /**
     * Starts at 0 because nothing here calls invalidateAll(), so hasPendingBindings() stays false until invalidateAll() runs.
     */
    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The flag is read under the same lock its writers hold, so a check never sees a partly
     * written long.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 0x1 rather than adding to them, so executeBindings() then invalidateAll()
            // always leaves exactly 0x1.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public PlayerTabsBinding(Object obj, View view,
            AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator,
            PlayerView detailPlayerView,
            Button errorView,
            CardView loadingProgress,
            WinsetTabLayout tablayout,
            ViewPager2 timelapseLayout,
            FrameLayout frameLayout) {
        // All nine views go to the superclass in the order received, and no view tag is cleared or
        // set.
        super(obj, view, appBarLayout, collapsingToolbar, coordinator,
                detailPlayerView, errorView, loadingProgress, tablayout,
                timelapseLayout, frameLayout);
    }
}
