/*
 * Concrete SeekBarBinding whose layout has no bound expressions, so rebinding only sets and clears
 * one flag. Its static table numbers five view ids from 1 to 5.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.sec.penup.R;

public final class SeekBarImplBinding extends SeekBarBinding {
    /**
     * Starts at 0; nothing is pending until invalidateAll sets 1.
     */
    public long dirtyFlags;

    /**
     * Maps view ids to slot numbers; the layout FrameLayout field has no entry here.
     */
    public static final SparseIntArray sViewIds;

    public SeekBarImplBinding(Object component, View root, ImageView eraser, FrameLayout layout, ImageView penup, SeekBar seekBar, ImageView pupChecker, ImageView pupChooser) {
        super(component, root, eraser, layout, penup, seekBar, pupChecker, pupChooser);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        // The order eraser, penup, penup_seekbar, pup_checker, pup_chooser gives slots 1 to 5.
        sparseIntArray.put(R.id.eraser, 1);
        sViewIds.put(R.id.penup, 2);
        sViewIds.put(R.id.penup_seekbar, 3);
        sViewIds.put(R.id.pup_checker, 4);
        sViewIds.put(R.id.pup_chooser, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the rebind.
            this.dirtyFlags = 0L;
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
            // Set under the lock so hasPendingBindings sees it at once; requestRebind then
            // schedules the pass.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
