/*
 * A quick-settings binding that passes its six views to QuickSettingsBaseBinding unchanged and
 * binds no values. Its state is a single pending flag: invalidateAll() sets it and requests a
 * rebind, executeBindings() clears it, and hasPendingBindings() reports it. The static block maps
 * five view ids to slots 1 to 5.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.ui.drawing.activity.pelsatia.quicksettings.QuickSettingsSliderView;
import com.sec.penup.R;

public final class QuickSettingsBinding3 extends QuickSettingsBaseBinding {
    /**
     * R.id.brush_thumbnail_lock appears here at slot 4 and in CheckBoxListBinding's table at slot
     * 18. The tables are separate objects, so the slots do not conflict.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.relative_layout_view_3, 1);
        viewIds.put(R.id.opacity_title, 2);
        viewIds.put(R.id.key_id, 3);
        viewIds.put(R.id.brush_thumbnail_lock, 4);
        viewIds.put(R.id.relative_layout_view_4, 5);
    }

    public QuickSettingsBinding3(Object componentHolder, View view, ImageView imageView, QuickSettingsSliderView quickSettingsSliderView, LinearLayout linearLayout, QuickSettingsSliderView quickSettingsSliderView2, ImageView imageView2, RelativeLayout relativeLayout) {
        super(componentHolder, view, imageView, quickSettingsSliderView, linearLayout, quickSettingsSliderView2, imageView2, relativeLayout);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // No views are written, so this step only records that the pending work is done.
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        // The lock pairs with executeBindings() and invalidateAll(), since writes to a non-volatile long need not be atomic.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
