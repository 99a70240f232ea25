package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.sec.penup.R;

public final class ViewFrameDividerBinding extends ViewFrameBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_frame_divider_view_1, 1);
        sViewsWithIds.put(R.id.view_frame_divider_view_2, 2);
        // SparseIntArray sorts keys whatever the put order. A repeated key would overwrite its
        // slot, so each id appears once.
        sViewsWithIds.put(R.id.view_frame_divider_view_3, 3);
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
        requestRebind();
    }

    /**
     * No flags are set here, so dirtyFlags is 0 after construction and hasPendingBindings() returns false until invalidateAll()
     * runs.
     */
    public ViewFrameDividerBinding(Object bindings, View root, View divider, FrameLayout frame) {
        super(bindings, root, divider, frame);
    }
}
