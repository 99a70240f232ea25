/*
 * Adds dirty-flag tracking to the seek bar panel binding. invalidateAll sets the flag and asks for
 * a rebind, hasPendingBindings reports it, and executeBindings resets it without touching any
 * view. The constructor only forwards views, and the class also exposes a table that gives each of
 * seven view ids a slot from 1 to 7.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import com.sec.penup.R;

public final class SeekBarPanelImplBinding extends SeekBarPanelBinding2 {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seek_bar_panel_view_1_b, 1);
        sViewsWithIds.put(R.id.seek_bar_panel_view_2_b, 2);
        sViewsWithIds.put(R.id.seek_bar_panel_view_3_b, 3);
        sViewsWithIds.put(R.id.seek_bar_panel_view_4_b, 4);
        sViewsWithIds.put(R.id.seek_bar_panel_view_5_b, 5);
        sViewsWithIds.put(R.id.seek_bar_panel_view_6_b, 6);
        sViewsWithIds.put(R.id.seek_bar_panel_view_7_b, 7);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view is written here, so a rebind's only effect is that hasPendingBindings()
            // returns false until the next invalidateAll().
            dirtyFlags = 0;
        }
    }

    // Reports whether a rebind is pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // This is called after the lock is released, so the monitor on this is not held while the
        // rebind request runs.
        requestRebind();
    }

    /**
     * This constructor sets no flags, so dirtyFlags stays 0 until invalidateAll() is called.
     */
    public SeekBarPanelImplBinding(Object bindings, View root, LinearLayout topPanel, RelativeLayout bottomPanel, TextView label, ImageButton closeButton, SeslSeekBar seekBar, TextView valueText) {
        super(bindings, root, topPanel, bottomPanel, label, closeButton, seekBar, valueText);
    }
}
