package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

/** The binding of art_filter_list_item: holds the views that the layout binds. */
public class ArtFilterListItemBinding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final RoundedCornerImageLayout imageLayout;
    public final FrameLayout frameLayout;
    public final TextView textView;

    public ArtFilterListItemBinding(Object bindingComponent, View root, RoundedCornerImageLayout imageLayout, FrameLayout frameLayout, TextView textView) {
        super(bindingComponent, root, 0);
        this.imageLayout = imageLayout;
        this.frameLayout = frameLayout;
        this.textView = textView;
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
