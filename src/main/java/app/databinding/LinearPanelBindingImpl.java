/*
 * Concrete binding that passes a single LinearLayout to its parent and tracks pending work in one
 * dirty flag kept under the instance lock. Its viewIds table maps five view ids to indices 1 to 5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class LinearPanelBindingImpl extends LinearBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public LinearPanelBindingImpl(Object _bindingComponent, View rootView, LinearLayout root) {
        super(_bindingComponent, rootView, root);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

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
        viewIds.put(R.id.linear_panel_view_1, 0x1);
        viewIds.put(R.id.linear_panel_view_2, 0x2);
        viewIds.put(R.id.linear_panel_view_3, 0x3);
        // The same id, linear_panel_view_4, is mapped to index 3 in the artwork list table. Each
        // table belongs to its own class, so the two indices do not conflict.
        viewIds.put(R.id.linear_panel_view_4, 0x4);
        viewIds.put(R.id.brush_thumbnail_lock, 0x5);
    }
}
