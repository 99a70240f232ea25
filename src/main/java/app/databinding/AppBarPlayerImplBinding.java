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

public final class AppBarPlayerImplBinding extends AppBarPlayerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_player_view_1, 1);
        sViewsWithIds.put(R.id.app_bar_player_view_2, 2);
        sViewsWithIds.put(R.id.app_bar_player_view_3, 3);
        sViewsWithIds.put(R.id.app_bar_player_view_4, 4);
        sViewsWithIds.put(R.id.app_bar_player_view_5, 5);
        sViewsWithIds.put(R.id.app_bar_player_view_6, 6);
        sViewsWithIds.put(R.id.app_bar_player_view_7, 7);
        // Eight ids fill slots 1 to 8. The id at slot 1 here sits at slot 2 in
        // FloatingTabImplBinding, so slot numbers are not shared across classes.
        sViewsWithIds.put(R.id.app_bar_player_view_8, 8);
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
        // This is called only after the lock is released.
        requestRebind();
    }

    /**
     * This only forwards views, so dirtyFlags starts at 0 and hasPendingBindings() is false until invalidateAll() is called.
     * tabLayout ends up in the inherited field tabs.
     */
    public AppBarPlayerImplBinding(Object bindings, View root, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, PlayerView playerView, Button actionButton, CardView card, WinsetTabLayout tabLayout, ViewPager2 pager, FrameLayout frame) {
        super(bindings, root, appBar, collapsingToolbar, coordinator, playerView, actionButton, card, tabLayout, pager, frame);
    }
}
