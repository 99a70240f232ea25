package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

public final class SeekBarPanelImplBinding extends SeekBarPanelBinding2 {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131428450, 1);
        sViewsWithIds.put(2131428459, 2);
        sViewsWithIds.put(2131428463, 3);
        sViewsWithIds.put(2131428460, 4);
        sViewsWithIds.put(2131428702, 5);
        sViewsWithIds.put(2131428701, 6);
        // SparseIntArray keeps its keys sorted, so the out-of-order puts above are fine. Slots run
        // 1 to 7 and leave 0 free. In this package's constructors that read such a map, slot 0 is
        // the root.
        sViewsWithIds.put(2131428700, 7);
    }

    // Non-zero while a rebind is pending.
    public long dirtyFlags;

    // Clears the pending flags.
    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        requestRebind();
    }

    /**
     * This constructor sets no flags, so dirtyFlags stays 0 until invalidateAll() is called.
     */
    public SeekBarPanelImplBinding(Object bindings, View root, LinearLayout topPanel, RelativeLayout bottomPanel, TextView label, ImageButton closeButton, SeslSeekBar seekBar, TextView valueText) {
        super(bindings, root, topPanel, bottomPanel, label, closeButton, seekBar, valueText);
    }
}
