/*
 * Binds a LinearLayout and two TextViews as public final fields. With no variables or observables,
 * its methods only raise and clear mDirtyFlags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_menu_transform_layout: holds the views that the layout binds. */
public class DrawingMenuTransformLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Set to 1 by invalidateAll and back to 0 by executeBindings, always under the instance lock.
     */
    public long mDirtyFlags;

    public final TextView textView1;
    public final TextView textView2;
    public final LinearLayout linearLayout0;
    public final LinearLayout rootView;

    public DrawingMenuTransformLayoutBinding(Object bindingComponent, View root, TextView textView1, TextView textView2, LinearLayout linearLayout0) {
        super(bindingComponent, root, 0);
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.linearLayout0 = linearLayout0;
        // rootView is the same LinearLayout as linearLayout0.
        this.rootView = linearLayout0;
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
        // Asked for after the flag is raised, so a pending state is visible before the rebind
        // runs.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable can be set here, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
