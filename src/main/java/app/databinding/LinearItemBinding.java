/*
 * Binding for a layout whose only stored view is a LinearLayout held by the superclass. It adds a
 * one-bit dirty flag that invalidateAll() sets along with a rebind request and executeBindings()
 * clears without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class LinearItemBinding extends LinearBinding {
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Maps one view id to slot 1.
        viewIdMap.put(R.id.linear_item_view_1, 1);
    }

    /**
     * Starts at 0, since the constructor does not call invalidateAll(), so hasPendingBindings() reports false at first.
     */
    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public LinearItemBinding(Object obj, View view, LinearLayout container) {
        super(obj, view, container);
    }
}
