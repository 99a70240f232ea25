/*
 * Concrete binding for the quick-settings slider layout that passes the two expand buttons, the
 * slider and its layouts through to QuickSettingsBinding4. It keeps a single dirty flag:
 * invalidateAll() sets it and requests a rebind, hasPendingBindings() reports it, and
 * executeBindings() just clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;

public final class QuickSettingsBinding5 extends QuickSettingsBinding4 {
    /**
     * Maps four view ids to the indices 1 through 4, filled once in the static initializer before
     * any instance exists.
     */
    public static final SparseIntArray viewIndexMap;
    /**
     * Zero means no pending rebind and 1 means one is pending; it is read and written only inside
     * synchronized blocks on this object.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and requestRebind() runs after the lock is released, so requestRebind()
            // never holds this monitor.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.nested_scroll_layout, 1);
        viewIndexMap.put(R.id.new_items, 2);
        viewIndexMap.put(R.id.brush_thumbnail_lock, 3);
        viewIndexMap.put(R.id.relative_layout_view_4, 4);
    }

    public QuickSettingsBinding5(Object component, View root, ImageView brushExpandButton, ImageView eraserExpandButton, RelativeLayout sliderLayout, LinearLayout sliderLayoutLayout, QuickSettingsSliderView slider) {
        super(component, root, brushExpandButton, eraserExpandButton, sliderLayout, sliderLayoutLayout, slider);
    }
}
