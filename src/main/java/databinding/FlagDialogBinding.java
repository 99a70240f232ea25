/*
 * Keeps the views of a dialog layout: a LinearLayout root, a ListView and two plain views, with no
 * variables or observed fields. The bind cycle only moves the dirty flag between 1 and 0.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.databinding.ViewDataBinding;

/** The binding of flag_dialog: holds the views that the layout binds. */
public class FlagDialogBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final LinearLayout linearLayout0;
    public final ListView listView2;
    public final View view3;
    public final View view1;
    public final LinearLayout rootView;

    public FlagDialogBinding(Object bindingComponent, View root, LinearLayout linearLayout0, ListView listView2, View view3, View view1) {
        super(bindingComponent, root, 0);
        this.linearLayout0 = linearLayout0;
        this.listView2 = listView2;
        this.view3 = view3;
        this.view1 = view1;
        // rootView is linearLayout0 itself, not the root argument, so it is typed as LinearLayout.
        this.rootView = linearLayout0;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to the views, so a pass only marks the binding clean.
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
        // Always false: the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
