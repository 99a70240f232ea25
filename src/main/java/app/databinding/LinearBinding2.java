/*
 * Binding for a layout whose one stored view is a LinearLayout held by the superclass. It keeps a
 * single dirty bit that invalidateAll() sets to 0x1 and executeBindings() clears without updating
 * any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.sec.penup.R;

public final class LinearBinding2 extends LinearLayoutOnlyBinding {
    public static final SparseIntArray viewIdMap;

    static {
        // Maps two view ids to slots 1 and 2; nothing in this class reads the table.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.linear_2_view_1, 1);
        viewIdMap.put(R.id.linear_2_view_2, 2);
    }

    /**
     * Starts at 0, and the constructor does not call invalidateAll(), so hasPendingBindings() reports false until a bit is set.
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
        // Asks the runtime to schedule executeBindings(); the 0x1 written just before keeps
        // hasPendingBindings() true until that runs.
        requestRebind();
    }

    public LinearBinding2(Object obj, View view, LinearLayout container) {
        super(obj, view, container);
    }
}
