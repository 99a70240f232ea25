/*
 * Keeps two TextViews and an ImageView from its layout, with no variables or observed fields; the
 * root is held only by the base class. Its bind cycle only sets the dirty flag in invalidateAll
 * and clears it in executeBindings, so hasPendingBindings is true just in between.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/** The binding of fragment_settings_permissions: holds the views that the layout binds. */
public class FragmentSettingsPermissionsBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Guarded by the instance lock in every method here that touches it.
     */
    public long mDirtyFlags;

    public final TextView textView4;
    public final ImageView imageView2;
    public final TextView textView3;

    public FragmentSettingsPermissionsBinding(Object bindingComponent, View root, TextView textView4, ImageView imageView2, TextView textView3) {
        // The 0 is the count of observed fields; no view here is bound to data.
        super(bindingComponent, root, 0);
        this.textView4 = textView4;
        this.imageView2 = imageView2;
        this.textView3 = textView3;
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
        // Returns false, so no field change ever triggers a rebind.
        return false;
    }
}
