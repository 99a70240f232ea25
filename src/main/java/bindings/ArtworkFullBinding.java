/*
 * Binds activity_artwork_full to an ImageView and a FrameLayout that the caller passes in ready.
 * The binding has no variables or observed fields, and its one dirty flag is set by invalidateAll
 * and cleared by executeBindings.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

/** The binding of activity_artwork_full: holds the views that the layout binds. */
public class ArtworkFullBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ImageView imageView;
    public final FrameLayout rootLayout;

    public ArtworkFullBinding(Object bindingComponent, View root, ImageView imageView, FrameLayout rootLayout) {
        // This constructor neither tags the root nor calls invalidateAll, so dirtyFlags starts at
        // 0 and hasPendingBindings is false until invalidateAll runs. requestRebind then schedules
        // executeBindings, which only clears the flag.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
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
