/*
 * Binding that stores nine views, among them an app bar, a collapsing toolbar, a player view, a
 * tab layout and a pager, through the superclass and keeps a single dirty flag of its own.
 * invalidateAll() writes 0x1 and requests a rebind, executeBindings() resets the flag without
 * updating any view, and hasPendingBindings() checks whether the flag is non-zero. There are no
 * nested bindings, so none of the three calls forwards anywhere.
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

public final class PlayerTabsBindingImpl extends AppBarPlayerBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Maps eight view ids to slots 1 to 8; nothing in this class reads the table.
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
     * Starts at 0, since the constructor passes views straight to the superclass and does not call
     * invalidateAll().
     */
    public long dirtyFlags;

    public PlayerTabsBindingImpl(Object obj, View view,
            AppBarLayout appBarLayout,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinator,
            PlayerView detailPlayerView,
            Button errorView,
            CardView loadingProgress,
            WinsetTabLayout tablayout,
            ViewPager2 timelapseLayout,
            FrameLayout frameLayout) {
        // The nine views are passed on in the order received, and no view tag is touched.
        super(obj, view, appBarLayout, collapsingToolbar, coordinator,
                detailPlayerView, errorView, loadingProgress, tablayout,
                timelapseLayout, frameLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The flag is read under the same lock its writers hold, so the check never sees a partly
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
            // Overwrites rather than ORs, so executeBindings() followed by invalidateAll() always leaves exactly 0x1.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
