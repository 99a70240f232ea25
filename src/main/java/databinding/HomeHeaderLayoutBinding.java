/*
 * Wraps a header layout whose bound content is a grid layout, stored alongside the root view. The
 * binding tracks no data. Its rebind cycle only sets and clears the dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.GridLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of home_header_layout: holds the views that the layout binds. */
public class HomeHeaderLayoutBinding extends ViewDataBinding {

    public long mDirtyFlags;

    public final GridLayout gridLayout0;
    public final View rootView;

    public HomeHeaderLayoutBinding(Object bindingComponent, View root, GridLayout gridLayout0) {
        super(bindingComponent, root, 0);
        this.gridLayout0 = gridLayout0;
        // Holds the root argument itself, which may differ from gridLayout0. This class has no
        // sViewsWithIds field.
        this.rootView = root;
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
        return false;
    }
}
