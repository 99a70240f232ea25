/*
 * Concrete binding over ExRecyclerBaseBinding2 whose views are passed straight into the
 * constructor; its only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads, each under the object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;

public final class ExRecyclerBinding2 extends ExRecyclerBaseBinding2 {
    /**
     * Lists four view ids at slots 1 to 4; the constructor below receives its views as arguments
     * rather than through this table.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * 0 after construction because no call to invalidateAll() happens in this constructor.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.header_layout, 1);
        sViewIds.put(R.id.header_text, 2);
        sViewIds.put(R.id.header_divider, 3);
        sViewIds.put(R.id.content_layout, 4);
    }


    /**
     * Clears the flag only; there are no variables to apply.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings() now returns true. requestRebind() is called outside the synchronized block.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Arguments are forwarded unchanged in the base's order, with the binding component last.
     */
    public ExRecyclerBinding2(View _root, TextView headerText, ConstraintLayout contentLayout, ExRecyclerView recyclerView, Object _bindingComponent) {
        super(_root, headerText, contentLayout, recyclerView, _bindingComponent);
    }
}
