package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Only two keys, slots 1 and 2, and no view fields of its own.
 */
public final class ImagePairBinding extends BaseToolbarBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(2131427703, 1);
        viewIds.put(2131427705, 2);
    }

    /**
     * Takes the int first and the component last, and forwards them in the same order.
     */
    public ImagePairBinding(int i, View root, Object component) {
        super(i, root, component);
    }

    @Override // androidx.databinding.r_2
    public final void a() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.r_2
    public final boolean e() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.r_2
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        i();
    }
}
