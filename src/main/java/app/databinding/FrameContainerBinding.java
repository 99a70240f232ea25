/*
 * Gives ViewGroupBinding a 0/1 dirty flag and the three binding hooks. executeBindings() only
 * clears the flag, and the single container view is passed up unchanged. The table maps four
 * layout ids to slots 1 to 4.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import com.sec.penup.R;

public final class FrameContainerBinding extends ViewGroupBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        FrameContainerBinding.sViewsWithIds.put(R.id.frame_container_view_1, 1);
        FrameContainerBinding.sViewsWithIds.put(R.id.frame_container_view_2, 2);
        FrameContainerBinding.sViewsWithIds.put(R.id.frame_container_view_3, 3);
        FrameContainerBinding.sViewsWithIds.put(R.id.frame_container_view_4, 4);
    }

    /**
     * Forwards only. It neither clears tags nor calls invalidateAll().
     */
    public FrameContainerBinding(Object bindingComponent, View root, ViewGroup container) {
        super(bindingComponent, root, container);
    }

    @Override  // ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any nonzero value, which in this class can only be 1.
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
