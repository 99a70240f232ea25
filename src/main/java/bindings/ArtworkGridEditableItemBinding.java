package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

/** The binding of artwork_grid_editable_item: holds the views that the layout binds. */
public class ArtworkGridEditableItemBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final FrameLayout rootLayout;
    public final WinsetAnimatedCheckBox checkBox;
    public final FrameLayout frameLayout;

    public ArtworkGridEditableItemBinding(Object bindingComponent, View root, FrameLayout rootLayout, WinsetAnimatedCheckBox checkBox, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.frameLayout = frameLayout;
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
