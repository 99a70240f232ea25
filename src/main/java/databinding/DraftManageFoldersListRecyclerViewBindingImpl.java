/*
 * Holds a layout's root RelativeLayout and one inner View as public final fields and keeps a
 * single dirty flag. The binding has no variables and watches no observable fields. invalidateAll
 * sets the flag and asks for a rebind, and executeBindings later only clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of draft_manage_folders_list_recycler_view: holds the views that the layout binds. */
public class DraftManageFoldersListRecyclerViewBindingImpl extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    /**
     * Pending-work marker: 0 means nothing pending and 1 is written by invalidateAll; every read
     * and write happens under synchronized(this).
     */
    public long dirtyFlags;

    public final RelativeLayout relativeLayout0;
    public final View view2;
    /**
     * Same object as relativeLayout0, the layout's outermost view.
     */
    public final RelativeLayout rootView;

    public DraftManageFoldersListRecyclerViewBindingImpl(Object bindingComponent, View root, RelativeLayout relativeLayout0, View view2) {
        super(bindingComponent, root, 0);
        this.relativeLayout0 = relativeLayout0;
        this.view2 = view2;
        this.rootView = relativeLayout0;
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
