package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class CollapsingHeaderBinding extends CollapsingToolbarBinding3 {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Left at 0 after construction because this constructor never calls invalidateAll(). hasPendingBindings() stays false until
     * a caller does.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.app_bar_holder, 1);
        sViewIds.put(R.id.appbar_layout, 2);
        sViewIds.put(R.id.toolbar, 3);
        sViewIds.put(R.id.collapsing_header_expandable, 4);
    }


    @Override
    public final void executeBindings() {
        // Clearing every bit makes hasPendingBindings() return false from now on.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        // Setting 1 makes hasPendingBindings() return true. requestRebind() runs after the synchronized block, so it is not
        // called while this monitor is held.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public CollapsingHeaderBinding(Object _bindingComponent, View _root, CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout, ExpandableAppBarLayout appBarLayout, FrameLayout collapsingHeaderExpandable) {
        super(_bindingComponent, _root, collapsingToolbarLayout, coordinatorLayout, appBarLayout, collapsingHeaderExpandable);
    }
}
