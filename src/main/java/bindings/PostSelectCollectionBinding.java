/*
 * Holds the app bar, root coordinator and divider of the select-collection layout, all set once in
 * the constructor. Pending work is one flag: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings tests it against zero.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;

/** The binding of activity_post_select_collection: holds the views that the layout binds. */
public class PostSelectCollectionBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Guarded by this object's lock everywhere in this class; the value is only ever 0 or 1 here.
     */
    public long dirtyFlags;

    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout rootLayout;
    public final View dividerView;

    public PostSelectCollectionBinding(Object bindingComponent, View root, AppBarLayout appBarLayout, CoordinatorLayout rootLayout, View dividerView) {
        // Zero is passed as the local field count because the layout observes nothing.
        super(bindingComponent, root, 0);
        this.appBarLayout = appBarLayout;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
    }

    @Override
    protected void executeBindings() {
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
        // The flag is set before this call, so hasPendingBindings already returns true when the
        // rebind is requested.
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
