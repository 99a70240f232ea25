/*
 * Concrete binding for a layout holding two bottom navigation views, a collapsing toolbar, a
 * coordinator layout, an app bar, a floating button, a mode toggle, a footer and a toolbar. It
 * hands every view to MainBinding and binds no variables itself. A static table maps eleven view
 * ids to the indices 1 through 11. A single dirty flag tracks pending work: invalidateAll() sets
 * it and asks for a rebind, hasPendingBindings() reports it, and executeBindings() only clears it,
 * so a rebind updates no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.winset.floatingbutton.FloatingActionButton;

public final class BelveVelBinding extends MainBinding {
    /**
     * Filled once in the static initializer, and each id maps to a distinct index; a second put
     * for the same id would overwrite its index rather than add an entry.
     */
    public static final SparseIntArray viewIndexMap;
    /**
     * Nonzero marks a pending rebind; only executeBindings() and invalidateAll() write it, both under this object's monitor.
     */
    public long dirtyFlags;

    /**
     * Nothing is bound to views here; clearing the flag is the whole rebind, after which
     * hasPendingBindings() returns false until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind() means hasPendingBindings() already reports true while requestRebind() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.base_toolbar_view_1, 1);
        viewIndexMap.put(R.id.app_bar_player_view_2, 2);
        viewIndexMap.put(R.id.toolbar, 3);
        viewIndexMap.put(R.id.sign_out, 4);
        viewIndexMap.put(R.id.dragUp, 5);
        viewIndexMap.put(R.id.asConfigured, 6);
        viewIndexMap.put(R.id.dragStart, 7);
        viewIndexMap.put(R.id.fragment_container, 8);
        viewIndexMap.put(R.id.button_container, 9);
        viewIndexMap.put(R.id.profile_activity_view_11, 10);
        viewIndexMap.put(R.id.bottom_nav_2_view_2, 11);
    }

    public BelveVelBinding(Object component, View root,
                                BottomNavigationView bottomNaviation, BottomNavigationView bottomNavigation1,
                                CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout,
                                ExpandableAppBarLayout appBar, FloatingActionButton fab,
                                ImageButton modeToggle, LinearLayout footer,
                                Toolbar toolbar) {
        super(component, root, bottomNaviation, bottomNavigation1,
                collapsingToolbar, coordinatorLayout, appBar, fab,
                modeToggle, footer, toolbar);
    }
}
