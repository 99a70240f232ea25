package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.LoadingImageLayout;

public final class RecyclerLoadingBinding2 extends RecyclerLoadingBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Starts at 0 because this constructor never calls invalidateAll(). hasPendingBindings() therefore reports false until
     * something calls invalidateAll().
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.recycler_root_view, 1);
        sViewIds.put(R.id.loading_image_layout, 2);
    }


    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        // Any nonzero value makes hasPendingBindings() return true. requestRebind() is called only after the lock has been
        // released.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public RecyclerLoadingBinding2(Object _bindingComponent, View _root, ExRecyclerView recyclerView, LoadingImageLayout loadingImageLayout) {
        super(_bindingComponent, _root, recyclerView, loadingImageLayout);
    }
}
