/*
 * Adds dirty flag bookkeeping to the image grid binding. The constructor only forwards the seven
 * views to the base class and does not mark them dirty, so a rebind is requested only once
 * invalidateAll() is called.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.sec.penup.R;

public final class ImageGridBindingImpl extends ImageGridBinding {

    /**
     * Starts at 0. invalidateAll() sets the flags to 1 and executeBindings() resets them to 0, each under this instance's
     * lock.
     */
    public long dirtyFlags;

    /**
     * Maps R.id.image_grid_view_1 to R.id.image_grid_view_7 onto slots 1 to 7, in that order.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.image_grid_view_1, 1);
        VIEW_IDS.put(R.id.image_grid_view_2, 2);
        VIEW_IDS.put(R.id.image_grid_view_3, 3);
        VIEW_IDS.put(R.id.image_grid_view_4, 4);
        VIEW_IDS.put(R.id.image_grid_view_5, 5);
        VIEW_IDS.put(R.id.image_grid_view_6, 6);
        VIEW_IDS.put(R.id.image_grid_view_7, 7);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = this.dirtyFlags != 0;
        }
        return pending;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Set before requestRebind(), so the scheduled pass finds work; a second call before then
        // just writes 1 again.
        requestRebind();
    }

    public ImageGridBindingImpl(Object component, View root, ImageView i, ImageView i2, ImageView i3, ImageView i4, ConstraintLayout cl, ImageView i5, ImageView i6) {
        super(component, root, i, i2, i3, i4, cl, i5, i6);
    }
}
