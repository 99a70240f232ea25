/*
 * Binds quick_settings_bar_layout, whose only bound view is the RelativeLayout in slot 0, kept
 * both as relativeLayout0 and as boundView. Nothing is bound to it, so a rebind just clears the
 * dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;

/** The binding of quick_settings_bar_layout: holds the views that the layout binds. */
public class QuickSettingsBarLayoutBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final RelativeLayout relativeLayout0;
    public final RelativeLayout boundView;

    public QuickSettingsBarLayoutBinding(Object bindingComponent, View root, RelativeLayout relativeLayout0) {
        // Unlike the bindings that take only a root, this constructor neither tags the root nor
        // calls invalidateAll. It therefore starts with dirtyFlags at 0 and no pending rebind.
        super(bindingComponent, root, 0);
        this.relativeLayout0 = relativeLayout0;
        this.boundView = relativeLayout0;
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
