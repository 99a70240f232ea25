/*
 * Exposes the challenge list's coordinator root and a divider view, supplied by the caller,
 * alongside a dirty flag that holds its binding state. invalidateAll sets the flag and schedules a
 * rebind, and executeBindings clears it without changing the views.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of activity_challenge_list: holds the views that the layout binds. */
public class ChallengeListBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final CoordinatorLayout rootLayout;
    public final View dividerView;

    /**
     * Does not tag the root or invalidate, so the flag starts at 0L and hasPendingBindings is
     * false until invalidateAll is called.
     */
    public ChallengeListBinding(Object bindingComponent, View root, CoordinatorLayout rootLayout, View dividerView) {
        super(bindingComponent, root, 0);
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
