package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.sec.penup.R;

/**
 * Nothing here sets dirtyFlags, so it starts at 0 and hasPendingBindings() reports nothing pending until invalidateAll() runs.
 */
public final class FrameLayoutBinding extends FrameBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 1);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // This runs after the synchronized block ends, so requestRebind() is never entered while holding this
        // monitor.
        requestRebind();
    }

    public FrameLayoutBinding(Object bindings, View root, FrameLayout layoutX) {
        super(bindings, root, layoutX);
    }
}
