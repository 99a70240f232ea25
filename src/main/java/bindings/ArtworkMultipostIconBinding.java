/*
 * Holds the single icon view of its layout, passed in by whoever builds the binding, plus a dirty
 * flag that invalidateAll raises and executeBindings clears; there are no variables or observed
 * fields.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/** The binding of artwork_multipost_s_icon: holds the views that the layout binds. */
public class ArtworkMultipostIconBinding extends ViewDataBinding {

    public long dirtyFlags;

    public final ImageView iconView;

    /**
     * This constructor neither tags the root nor invalidates, so dirtyFlags starts at 0L and
     * hasPendingBindings returns false until invalidateAll runs.
     */
    public ArtworkMultipostIconBinding(Object bindingComponent, View root, ImageView iconView) {
        super(bindingComponent, root, 0);
        this.iconView = iconView;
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
