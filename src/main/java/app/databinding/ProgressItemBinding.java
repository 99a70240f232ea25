/*
 * Concrete progress item binding that takes its five views from the caller and tracks one dirty
 * flag: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero, all under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sec.penup.R;

public final class ProgressItemBinding extends ProgressItemBaseBinding {
    /**
     * Maps four view ids to slots 1 to 4; this class's constructor does not consult it.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Remains 0 after construction because this constructor does not call invalidateAll(). hasPendingBindings() is false until
     * then.
     */
    public long dirtyFlags;

    static {
        sViewIds.put(R.id.floating_action_title_item_layout, 1);
        sViewIds.put(R.id.progress_message, 2);
        sViewIds.put(R.id.progress_icon, 3);
        sViewIds.put(R.id.progress_bar, 4);
    }


    /**
     * There are no views to update, so a pending rebind ends with just the flag reset to 0.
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
            // After this, hasPendingBindings() returns true until executeBindings() clears it. requestRebind() runs once the lock has been
            // released.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Forwards every argument to the base in the same order.
     */
    public ProgressItemBinding(Object _bindingComponent, View _root, LinearLayout rootLayout, FrameLayout contentFrame, TextView messageText, ImageView iconView, ProgressBar progressBar) {
        super(_bindingComponent, _root, rootLayout, contentFrame, messageText, iconView, progressBar);
    }
}
