package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import com.sec.penup.R;

/**
 * Leaf binding: its dirty state is one flag word, with no child bindings to consult.
 */
public final class SingleRelativeLayoutBinding extends RelativeLayoutBinding2 {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Built once when the class loads. The single key maps to slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    /**
     * Does not call invalidateAll(), so hasPendingBindings() reports false until invalidateAll() runs.
     */
    public SingleRelativeLayoutBinding(Object bindingComponent, View root, RelativeLayout relativeLayout) {
        super(bindingComponent, root, relativeLayout);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock, and requestRebind() is called after the lock is released.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
