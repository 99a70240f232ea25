/*
 * Concrete recycler-with-title binding that adds a one-bit dirty flag. invalidateAll sets the flag
 * to 1 and schedules a rebind, and executeBindings resets it to 0. hasPendingBindings reports
 * whether the flag is nonzero. All accesses to the flag go through the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.sec.penup.R;

public final class RecyclerTextBinding extends RecyclerListBinding2 {

    /**
     * Maps four layout view ids to slots 1 to 4.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.recycler_text_view_1, 1);
        sViewIds.put(R.id.recycler_text_view_2, 2);
        sViewIds.put(R.id.recycler_text_view_3, 3);
        sViewIds.put(R.id.recycler_text_view_4, 4);
    }

    /**
     * The views are forwarded unchanged in the superclass order. invalidateAll is not called, so
     * the flag starts at 0.
     */
    public RecyclerTextBinding(Object bindingComponent, View root, TextView title, LinearLayout linearLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, title, linearLayout, recyclerView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after leaving the lock; the resulting pass calls executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }
}
