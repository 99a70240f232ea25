/*
 * Binds a layout whose only bound view is a LinearLayout, kept both as linearLayout and as
 * rootView. The dirty flag is the only state the methods change.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of drawing_timelapse_layout: holds the views that the layout binds. */
public class DrawingTimelapseLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Raised to 1 by invalidateAll and cleared by executeBindings, each under the instance lock.
     */
    public long mDirtyFlags;

    public final LinearLayout linearLayout;
    public final LinearLayout rootView;

    public DrawingTimelapseLayoutBinding(Object bindingComponent, View root, LinearLayout linearLayout) {
        super(bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        // Both fields hold the same LinearLayout.
        this.rootView = linearLayout;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no variables declared, clearing the flag is the whole binding pass.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for any field change.
        return false;
    }
}
