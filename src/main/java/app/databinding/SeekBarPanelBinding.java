package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SeekBarPanelBinding extends SeekBarBinding2 {

    public static final SparseIntArray sViewIds;
    public long mDirtyFlags;

    static {
        sViewIds = new SparseIntArray();
        // Nine distinct ids paired with indexes 1 to 9. Each class keeps its own table, so a key
        // repeated in another class does not clash.
        sViewIds.put(2131429051, 1);
        sViewIds.put(2131429477, 2);
        sViewIds.put(2131427670, 3);
        sViewIds.put(2131429478, 4);
        sViewIds.put(2131429052, 5);
        sViewIds.put(2131429383, 6);
        sViewIds.put(2131427674, 7);
        sViewIds.put(2131429048, 8);
        sViewIds.put(2131427980, 9);
    }

    /**
     * Names differ from the base fields: statusTitle becomes subtitleView, statusValue becomes
     * valueView, statusLabel becomes minLabelView, and statusLabel2 becomes maxLabelView.
     */
    public SeekBarPanelBinding(Object bindingComponent, View root, TextView titleText, TextView statusTitle, View divider, SeekBar defaultSeekBar, TextView statusValue, TextView statusLabel, TextView statusLabel2) {
        super(bindingComponent, root, titleText, statusTitle, divider, defaultSeekBar, statusValue, statusLabel, statusLabel2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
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
            this.mDirtyFlags = 0;
        }
    }
}
