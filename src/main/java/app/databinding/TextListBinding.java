package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binds the text list layout. All fifteen views and the root are handed to InfoBinding. This class
 * adds only the id table and the flag state.
 */
public final class TextListBinding extends InfoBinding {

    /**
     * Maps each view id to a slot index. The values run from 1 to 16 with no gaps, and slot 0 is
     * not in the table.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(2131428577, 1);
        viewIndexes.put(2131427562, 2);
        viewIndexes.put(2131427528, 3);
        viewIndexes.put(2131429199, 4);
        viewIndexes.put(2131429210, 5);
        viewIndexes.put(2131429211, 6);
        viewIndexes.put(2131429207, 7);
        viewIndexes.put(2131429201, 8);
        viewIndexes.put(2131429202, 9);
        viewIndexes.put(2131429203, 10);
        viewIndexes.put(2131429204, 11);
        viewIndexes.put(2131429212, 12);
        viewIndexes.put(2131429213, 13);
        viewIndexes.put(2131429208, 14);
        viewIndexes.put(2131429209, 15);
        viewIndexes.put(2131429198, 16);
    }


    /**
     * Clears every flag. hasPendingBindings() then returns false until invalidateAll() runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Any nonzero value counts as pending, not only 1. The read is under the same lock as executeBindings() and
     * invalidateAll(), so a write from another thread is seen.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock and calls requestRebind() after releasing it, so invalidateAll() itself does not hold
     * this monitor while requestRebind() runs.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * The fifteen views are forwarded unchanged and in the same order. The order must match
     * InfoBinding's constructor.
     */
    public TextListBinding(Object view, View root, ImageButton closeButton, TextView titleText, TextView nameText, TextView labelText,
            LinearLayout labelLayout, TextView dividerText, LinearLayout dividerLayout, TextView infoText, 
            LinearLayout infoLayout, FrameLayout badgeLayout, TextView badgeText, LinearLayout rightActionLayout, 
            TextView rightActionText, LinearLayout coinLayout,
            TextView coinText) {
        super(view, root, closeButton, titleText, nameText, labelText, labelLayout, dividerText, dividerLayout, infoText, infoLayout, badgeLayout, badgeText, rightActionLayout, rightActionText, coinLayout, coinText);
    }

}
