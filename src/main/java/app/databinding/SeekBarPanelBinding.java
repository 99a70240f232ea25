/*
 * Concrete seek-bar panel binding whose only state is a dirty flag. invalidateAll sets the flag to
 * 1 and requests a rebind, executeBindings clears it to 0, and hasPendingBindings reports whether
 * it is nonzero. The three methods use the instance lock for every access to the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sec.penup.R;

public final class SeekBarPanelBinding extends SeekBarBinding2 {

    /**
     * Maps nine layout view ids to slots 1 to 9.
     */
    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.seek_bar_panel_view_1, 1);
        sViewIds.put(R.id.seek_bar_panel_view_2, 2);
        sViewIds.put(R.id.seek_bar_panel_view_3, 3);
        sViewIds.put(R.id.seek_bar_panel_view_4, 4);
        sViewIds.put(R.id.seek_bar_panel_view_5, 5);
        sViewIds.put(R.id.seek_bar_panel_view_6, 6);
        sViewIds.put(R.id.seek_bar_panel_view_7, 7);
        sViewIds.put(R.id.seek_bar_panel_view_8, 8);
        sViewIds.put(R.id.brush_thumbnail_lock, 9);
    }

    /**
     * Arguments pass straight through, so statusLabel becomes minLabelView and statusLabel2
     * becomes maxLabelView. invalidateAll is not called here, so the flag starts at 0.
     */
    public SeekBarPanelBinding(Object bindingComponent, View root, TextView titleText, TextView statusTitle, View divider, SeekBar defaultSeekBar, TextView statusValue, TextView statusLabel, TextView statusLabel2) {
        super(bindingComponent, root, titleText, statusTitle, divider, defaultSeekBar, statusValue, statusLabel, statusLabel2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Written under the same lock that hasPendingBindings and executeBindings use.
            this.mDirtyFlags = 1;
        }
        // Scheduled outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = true;
            if (this.mDirtyFlags == 0) {
                pending = false;
            }
            return pending;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions, executing only clears the pending state.
            this.mDirtyFlags = 0;
        }
    }
}
