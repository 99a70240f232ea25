/*
 * Holds a RelativeLayout root and the RecyclerView inside it, with no layout variables or observed
 * fields; the bind cycle only sets the dirty flag on invalidateAll and clears it in
 * executeBindings, and callers work with the two views directly.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** The binding of fragment_brush_category: holds the views that the layout binds. */
public class FragmentBrushCategoryBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings, both under the instance lock so
     * hasPendingBindings reads a consistent value.
     */
    public long mDirtyFlags;

    public final RelativeLayout relativeLayout0;
    public final RecyclerView recyclerView1;
    public final RelativeLayout rootView;

    public FragmentBrushCategoryBinding(Object bindingComponent, View root, RelativeLayout relativeLayout0, RecyclerView recyclerView1) {
        super(bindingComponent, root, 0);
        this.relativeLayout0 = relativeLayout0;
        this.recyclerView1 = recyclerView1;
        // Same object as relativeLayout0.
        this.rootView = relativeLayout0;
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
        // Any variableId is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
