/*
 * Wraps a single FrameLayout root for data binding and also keeps that root as rootView. It tracks
 * pending rebinds with one flag that invalidateAll sets and executeBindings clears, and it takes
 * no variables.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of home_layout: holds the views that the layout binds. */
public class SingleFrameLayoutBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public final FrameLayout frameLayout0;
    public final View rootView;

    public SingleFrameLayoutBinding(Object bindingComponent, View root, FrameLayout frameLayout0, int localFieldCount) {
        // Unlike the other bindings, the local field count comes from the caller rather than being
        // fixed at 0.
        super(bindingComponent, root, localFieldCount);
        this.frameLayout0 = frameLayout0;
        this.rootView = root;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is changed.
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
        return false;
    }
}
