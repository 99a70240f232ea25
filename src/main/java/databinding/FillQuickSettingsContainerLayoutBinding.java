/*
 * Holds one RelativeLayout that is both the bound view and the root, with no variables or observed
 * fields, so the bind cycle only sets and clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of fill_quick_settings_container_layout: holds the views that the layout binds. */
public class FillQuickSettingsContainerLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags;

    public final RelativeLayout relativeLayout;
    public final RelativeLayout rootView;

    public FillQuickSettingsContainerLayoutBinding(Object bindingComponent, View root, RelativeLayout relativeLayout) {
        super(bindingComponent, root, 0);
        this.relativeLayout = relativeLayout;
        // Both fields refer to the same RelativeLayout, typed so callers of rootView need no cast.
        this.rootView = relativeLayout;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (the super call passes 0), so no change can require a rebind.
        return false;
    }
}
