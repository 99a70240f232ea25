/*
 * Holds the views of a home recycler fragment layout: a plain view, a constraint layout, a
 * recycler view and a swipe refresh layout. With no variables and no observed fields, binding
 * reduces to a dirty flag. invalidateAll sets it and calls requestRebind, and the pending pass
 * then runs executeBindings, which clears the flag and updates no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout;

/** The binding of home_recycler_fragment_layout: holds the views that the layout binds. */
public class HomeRecyclerFragmentLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final View view4;
    public final ConstraintLayout constraintLayout1;
    public final ExRecyclerView exRecyclerView3;
    public final CustomSwipeRefreshLayout customSwipeRefreshLayout2;

    /**
     * The constructor only stores the views and does not mark bindings pending, so
     * hasPendingBindings returns false until invalidateAll is first called.
     */
    public HomeRecyclerFragmentLayoutBinding(Object bindingComponent, View root, View view4, ConstraintLayout constraintLayout1, ExRecyclerView exRecyclerView3, CustomSwipeRefreshLayout customSwipeRefreshLayout2) {
        super(bindingComponent, root, 0);
        this.view4 = view4;
        this.constraintLayout1 = constraintLayout1;
        this.exRecyclerView3 = exRecyclerView3;
        this.customSwipeRefreshLayout2 = customSwipeRefreshLayout2;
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling the caller that this layout declares no variable
        // with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
