package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sec.penup.R;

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
        viewIndexes.put(R.id.message, 1);
        viewIndexes.put(R.id.text_list_view_2, 2);
        viewIndexes.put(R.id.text_list_view_3, 3);
        viewIndexes.put(R.id.text_list_view_4, 4);
        viewIndexes.put(R.id.text_list_view_5, 5);
        viewIndexes.put(R.id.text_list_view_6, 6);
        viewIndexes.put(R.id.text_list_view_7, 7);
        viewIndexes.put(R.id.text_list_view_8, 8);
        viewIndexes.put(R.id.text_list_view_9, 9);
        viewIndexes.put(R.id.text_list_view_10, 10);
        viewIndexes.put(R.id.text_list_view_11, 11);
        viewIndexes.put(R.id.text_list_view_12, 12);
        viewIndexes.put(R.id.text_list_view_13, 13);
        viewIndexes.put(R.id.text_list_view_14, 14);
        viewIndexes.put(R.id.text_list_view_15, 15);
        viewIndexes.put(R.id.text_list_view_16, 16);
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
