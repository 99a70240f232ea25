/*
 * Extends BaseToolbarBinding with a two-entry id table and one dirty word that is read and written
 * only under the instance lock. invalidateAll() sets the word to 1 and requests a rebind, and
 * executeBindings() sets it back to 0 and does nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.sec.penup.R;

public final class TwoIdSingleBinding extends BaseToolbarBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Zero on construction.
     */
    public long mDirtyFlags;

    static {
        // Two ids map to slots 1 and 2, and slot 0 has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badge_text, 1);
        sViewsWithIds.put(R.id.message, 2);
    }

    /**
     * Forwards localFieldCount unchanged. Unlike the other leaf bindings, it takes no view
     * arguments and never calls invalidateAll() itself.
     */
    public TwoIdSingleBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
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
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
