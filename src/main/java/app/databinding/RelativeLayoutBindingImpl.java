package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import com.sec.penup.R;

public final class RelativeLayoutBindingImpl extends RelativeLayoutBinding2 {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public RelativeLayoutBindingImpl(Object _bindingComponent, View rootView, RelativeLayout relativeRoot) {
        super(_bindingComponent, rootView, relativeRoot);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * The flag is set to 0x1 under the lock, and requestRebind() is called only after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        // Two entries, at indices 1 and 2. Index 0 has no entry.
        viewIds.put(R.id.grid_recycler_view, 0x1);
        viewIds.put(R.id.relative_layout_view_2, 0x2);
    }
}
