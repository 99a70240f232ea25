/*
 * Concrete collapsing app bar binding whose constructor passes the four views straight to the
 * parent. The three overrides keep one dirty flag under the instance lock. viewIds shares its
 * first three entries with the base toolbar binding's table and adds collapsing_app_bar_view_4 as
 * index 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class CollapsingAppBarBindingImpl extends CollapsingAppBarBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public CollapsingAppBarBindingImpl(Object _bindingComponent, View rootView, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator, ExpandableAppBarLayout expandableAppBar, FrameLayout contentFrame) {
        super(_bindingComponent, rootView, collapsingToolbar, coordinator, expandableAppBar, contentFrame);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // This only clears the flag and writes no view, so after a rebind hasPendingBindings()
            // is false and the views are unchanged.
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.base_toolbar_view_1, 0x1);
        viewIds.put(R.id.app_bar_player_view_2, 0x2);
        viewIds.put(R.id.toolbar, 0x3);
        viewIds.put(R.id.collapsing_app_bar_view_4, 0x4);
    }
}
