package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.LoadingImageLayout;

/** The binding of art_filter_fragment: holds the views that the layout binds. */
public class ArtFilterFragmentSw580Binding extends ViewDataBinding {
    /** Every bound view carries its binding_N tag, so no view needs an id entry here. */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags;

    public final ExRecyclerView recyclerView;
    public final LoadingImageLayout loadingImageLayout;

    public ArtFilterFragmentSw580Binding(Object bindingComponent, View root, ExRecyclerView recyclerView, LoadingImageLayout loadingImageLayout) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.loadingImageLayout = loadingImageLayout;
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
