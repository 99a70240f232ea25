/*
 * A binding on top of BaseToolbarBinding that declares no views of its own and binds no values. It
 * only keeps the dirtyFlags pending-rebind flag, which invalidateAll(), executeBindings() and
 * hasPendingBindings() share.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class ImagePairBinding extends BaseToolbarBinding {
    /**
     * Two ids, at slots 1 and 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.image_pair_view_1, 1);
        viewIds.put(R.id.image_pair_view_2, 2);
    }

    /**
     * Arguments go to BaseToolbarBinding in the same (int, View, Object) order.
     */
    public ImagePairBinding(int i, View root, Object component) {
        super(i, root, component);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
