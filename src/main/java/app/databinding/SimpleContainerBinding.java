/*
 * Concrete binding over a LinearLayout root that maps three view ids to indices 1 to 3. It tracks
 * a pending refresh in dirtyFlags, which invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class SimpleContainerBinding extends LinearBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.simple_container_view_1, 1);
        VIEW_IDS.put(R.id.simple_container_view_2, 2);
        VIEW_IDS.put(R.id.simple_container_view_3, 3);
    }

    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a refresh is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Scheduling happens after the monitor is released.
        requestRebind();
    }

    public SimpleContainerBinding(Object _bindingComponent, View _root, LinearLayout root) {
        super(_bindingComponent, _root, root);
    }
}
