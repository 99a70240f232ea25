/*
 * Binds a layout holding a crop image view and control bar views from an inflated root:
 * mapBindings walks the tree and fills a 17-slot array using sViewIds, and the private constructor
 * hands six of those views to ControlBarBaseBinding. The other slots are cast to check their
 * types, the root tag is cleared and replaced by this binding, and invalidateAll marks it dirty.
 * executeBindings only clears the flag because there are no variables to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.common.cropper.CropImageView;

public final class CropEditorBinding extends ControlBarBaseBinding {
    /**
     * Maps view ids to slots 1 to 16 of the array mapBindings returns; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set). The invalidateAll() call that ends the constructor overwrites it with 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewIds.put(R.id.control_bar_touch_preventer, 1);
        sViewIds.put(R.id.control_bar_main, 2);
        sViewIds.put(R.id.control_bar_timeline, 3);
        sViewIds.put(R.id.control_bar_layout_play_stop_button, 4);
        sViewIds.put(R.id.control_bar_layout_play_button, 5);
        sViewIds.put(R.id.control_bar_button_play, 6);
        sViewIds.put(R.id.control_bar_strip_timeline_container, 7);
        sViewIds.put(R.id.control_bar_strip_timeline, 8);
        sViewIds.put(R.id.control_bar_seekbar, 9);
        sViewIds.put(R.id.control_bar_crop_handle, 10);
        sViewIds.put(R.id.control_bar_crop_info, 11);
        sViewIds.put(R.id.btn_prev_pos, 12);
        sViewIds.put(R.id.btn_next_pos, 13);
        sViewIds.put(R.id.control_bar_duration_area, 14);
        sViewIds.put(R.id.control_bar_duration, 15);
        sViewIds.put(R.id.cropper_view, 16);
    }

    public CropEditorBinding(View root) {
        // Seventeen slots cover index 0 for the root plus the sixteen ids above; no include table
        // is passed and the binding component is null.
        this(root, mapBindings(null, root, 17, null, sViewIds));
    }

    private CropEditorBinding(View root, Object[] bindings) {
        super(null, root, (ImageButton) bindings[12], (ImageButton) bindings[13], (ImageButton) bindings[10],
                (ImageButton) bindings[11], (SeslSeekBar) bindings[8], (TextView) bindings[7]);
        // Views not kept as fields are still type-checked
        CropImageView cropImageView = (CropImageView) bindings[16];
        // Each cast throws ClassCastException during construction if the view in that slot is not
        // of the cast type, so a layout change that swaps a view's class fails here rather than
        // later.
        LinearLayout seekbarLayout = (LinearLayout) bindings[9];
        ImageButton prevButton = (ImageButton) bindings[12];
        ImageButton nextButton = (ImageButton) bindings[13];
        View touchPreventer = (View) bindings[1];
        LinearLayout playStopButtonLayout = (LinearLayout) bindings[4];
        FrameLayout durationFrame = (FrameLayout) bindings[15];
        RelativeLayout playButtonLayout = (RelativeLayout) bindings[5];
        TextView playText = (TextView) bindings[6];
        LinearLayout timelineLayout = (LinearLayout) bindings[3];
        RelativeLayout mainLayout = (RelativeLayout) bindings[2];
        ImageButton playButton = (ImageButton) bindings[10];
        ImageButton stopButton = (ImageButton) bindings[11];
        SeslSeekBar seekBar = (SeslSeekBar) bindings[8];
        TextView titleText = (TextView) bindings[7];
        ConstraintLayout durationArea = (ConstraintLayout) bindings[14];
        // Views are taken by slot, not by name. prevButton and nextButton come from slots 12 and
        // 13, playButton and stopButton from 10 and 11, seekBar from slot 8 and titleText from
        // slot 7.
        ((LinearLayout) bindings[0]).setTag(null);
        // Records this binding on the root view after the root's own tag was cleared, so the
        // binding can be found from the root.
        setRootTag(root);
        // Runs after setRootTag(root), as in the other root constructors. It leaves dirtyFlags at 1.
        invalidateAll();
    }

    /**
     * With no variables there is nothing to push into views; the method only clears the flag under
     * the lock that guards it.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Sets the flag under the lock, then asks for a rebind outside it, so the rebind request never
     * runs while this monitor is held.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
