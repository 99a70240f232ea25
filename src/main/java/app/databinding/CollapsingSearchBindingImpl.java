/*
 * Adds dirty flag bookkeeping to the collapsing search binding: invalidateAll() sets the flag and
 * requests a rebind, executeBindings() clears it, and hasPendingBindings() reads it, each under
 * this instance's lock. The constructor only forwards the views to the base class and calls
 * neither invalidateAll() nor setRootTag().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class CollapsingSearchBindingImpl extends CollapsingSearchBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    /**
     * Maps five view ids to binding slots 1 to 5, for example R.id.toolbar to slot 3.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.base_toolbar_view_1, 1);
        VIEW_IDS.put(R.id.app_bar_player_view_2, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.bottom_toolbar, 4);
        VIEW_IDS.put(R.id.row_2, 5);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so running the bindings only clears the
            // pending state.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public CollapsingSearchBindingImpl(Object component, View root, CollapsingToolbarLayout ctl, ExpandableAppBarLayout eabl, CoordinatorLayout cl, FrameLayout f, SearchView sv) {
        super(component, root, ctl, eabl, cl, f, sv);
    }
}
