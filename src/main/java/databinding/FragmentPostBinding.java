/*
 * Keeps four plain views of its layout, with no root-typed field, variables or observed fields;
 * the root stays reachable only through the base class. The bind cycle only sets the dirty flag in
 * invalidateAll and clears it in executeBindings.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The binding of fragment_post: holds the views that the layout binds. */
public class FragmentPostBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final View view29;
    public final View view34;
    public final View view23;
    public final View view26;

    public FragmentPostBinding(Object bindingComponent, View root, View view29, View view34, View view23, View view26) {
        // The root argument is stored only by the base class; none of the four views is taken as
        // the root here.
        super(bindingComponent, root, 0);
        this.view29 = view29;
        this.view34 = view34;
        this.view23 = view23;
        this.view26 = view26;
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
        // False for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
