package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class LinearLayoutBinding extends LinearBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_layout_view_1, 1);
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
            // Any other writer of this public long must hold the same lock, or a long write may be
            // seen half done.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * This constructor leaves dirtyFlags at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public LinearLayoutBinding(Object bindings, View root, LinearLayout layoutX) {
        super(bindings, root, layoutX);
    }
}
