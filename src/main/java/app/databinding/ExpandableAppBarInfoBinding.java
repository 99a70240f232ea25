/*
 * Concrete app bar binding that maps seven view ids to indices 1 to 7 and tracks refresh state in
 * dirtyFlags. invalidateAll sets the flag, executeBindings clears it and hasPendingBindings reads
 * it, each under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class ExpandableAppBarInfoBinding extends ExpandableAppBarBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.base_toolbar_view_1, 1);
        VIEW_IDS.put(R.id.app_bar_player_view_2, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.sign_out, 4);
        VIEW_IDS.put(R.id.fragment_container, 5);
        VIEW_IDS.put(R.id.button_container, 6);
        VIEW_IDS.put(R.id.bottom_nav_2_view_2, 7);
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Only the flag is reset; no view is touched during a refresh.
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 1 is a single bit. Any nonzero value makes hasPendingBindings return true until
            // executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    public ExpandableAppBarInfoBinding(Object _bindingComponent, View _root, BottomNavigationView navigation, BottomNavigationView more, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout contentView, ExpandableAppBarLayout appBarLayout, Toolbar toolbar) {
        // Forwarding is by position: navigation becomes bottomNavigationFirst, more becomes
        // bottomNavigationSecond, and contentView becomes coordinatorLayout.
        super(_bindingComponent, _root, navigation, more, collapsingToolbar, contentView, appBarLayout, toolbar);
    }
}
