/*
 * Binds a discovery screen whose bound view is a custom swipe-to-refresh layout. The same object
 * is also exposed as the root view. The data-binding cycle only raises and clears a one-bit dirty
 * flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

/** The binding of home_discovery: holds the views that the layout binds. */
public class HomeDiscoveryBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final CustomSwipeRefreshLayout customSwipeRefreshLayout0;
    /**
     * Set to the same object as customSwipeRefreshLayout0, not to the root argument. The two
     * fields therefore always point at one view, while the base class keeps whatever root was
     * passed.
     */
    public final CustomSwipeRefreshLayout rootView;

    public HomeDiscoveryBinding(Object bindingComponent, View root, CustomSwipeRefreshLayout customSwipeRefreshLayout0) {
        super(bindingComponent, root, 0);
        this.customSwipeRefreshLayout0 = customSwipeRefreshLayout0;
        this.rootView = customSwipeRefreshLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The flag is set first, so a rebind started by this call finds work pending and then
        // resets it to 0.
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
