/*
 * Holds the collapsing toolbar, expandable app bar, coordinator root and floating toolbar of a
 * book detail screen, each passed in already resolved. invalidateAll raises dirtyFlags and calls
 * requestRebind, and the base class later calls executeBindings, which clears the flag without
 * touching any view. Nothing is observed and no variable is accepted, so callers reach the views
 * only through the fields.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

/** The binding of activity_book_detail: holds the views that the layout binds. */
public class BookDetailBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final CollapsingToolbarLayout collapsingToolbar;
    public final ExpandableAppBarLayout appBarLayout;
    public final CoordinatorLayout rootLayout;
    public final FloatingToolbarLayout floatingToolbar;

    public BookDetailBinding(Object bindingComponent, View root, CollapsingToolbarLayout collapsingToolbar, ExpandableAppBarLayout appBarLayout, CoordinatorLayout rootLayout, FloatingToolbarLayout floatingToolbar) {
        // bindingComponent is passed straight through; 0 local fields means the base class
        // registers no listeners that could call onFieldChange.
        super(bindingComponent, root, 0);
        this.collapsingToolbar = collapsingToolbar;
        this.appBarLayout = appBarLayout;
        this.rootLayout = rootLayout;
        this.floatingToolbar = floatingToolbar;
    }

    @Override
    protected void executeBindings() {
        // This lock pairs with the ones in hasPendingBindings and invalidateAll, so a flag set on
        // another thread is seen and not lost.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
