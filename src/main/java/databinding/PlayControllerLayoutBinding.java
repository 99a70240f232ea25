/*
 * Holds the single linear layout of a controller layout, reachable as linearLayout0 and again as
 * boundView. No variables or fields are bound, so the binding methods reduce to a dirty flag.
 * invalidateAll sets that flag before requesting a rebind, and executeBindings clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of play_controller_layout: holds the views that the layout binds. */
public class PlayControllerLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final LinearLayout linearLayout0;
    public final LinearLayout boundView;

    public PlayControllerLayoutBinding(Object bindingComponent, View root, LinearLayout linearLayout0) {
        // The 0 means no observed fields, which matches an onFieldChange that always returns
        // false.
        super(bindingComponent, root, 0);
        this.linearLayout0 = linearLayout0;
        // Both fields point to the one LinearLayout passed in.
        this.boundView = linearLayout0;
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
