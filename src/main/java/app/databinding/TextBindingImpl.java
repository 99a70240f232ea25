/*
 * Concrete text binding that hands one TextView to its parent. It keeps one dirty flag, guarded by
 * the instance lock, for its pending-bindings state. viewIds maps two view ids to indices 1 and 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.sec.penup.R;

public final class TextBindingImpl extends TextBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public TextBindingImpl(Object _bindingComponent, View rootView, TextView textView) {
        super(_bindingComponent, rootView, textView);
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
        // coordinator_view_pager_view_2 also appears in the tab pager table, where it maps to
        // index 2 instead of 1; indices are scoped to each table.
        viewIds.put(R.id.coordinator_view_pager_view_2, 0x1);
        viewIds.put(R.id.text_view_2, 0x2);
    }
}
