/*
 * Concrete photo-crop binding that builds itself from an inflated root view. The public
 * constructor calls mapBindings to collect the tagged child views into a 31-slot array. The
 * private constructor then casts the slots into the superclass fields, attaches itself to the root
 * and invalidates. After that, the usual dirty flag drives hasPendingBindings and executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.photocrop.PhotoDrawingImageCropColorView;

public final class PhotoCropFullBinding extends PhotoCropBinding {

    /**
     * Maps layout view ids to slots 1 to 30; slot 0 is reserved for the root. For example, the
     * button_row_button id lands in slot 12, which becomes imageButton.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Starts at -1, so hasPendingBindings is already true before the constructor's invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.artist_info, 1);
        sViewIds.put(R.id.eyedropper_marker, 2);
        sViewIds.put(R.id.timelapse_soundtrack, 3);
        sViewIds.put(R.id.artist, 4);
        sViewIds.put(R.id.layer_lock, 5);
        sViewIds.put(R.id.artist_profile_guideline, 6);
        sViewIds.put(R.id.text_input_category_not_selected, 7);
        sViewIds.put(R.id.seek_bar_panel_view_5_b, 8);
        sViewIds.put(R.id.delete_item_thumbnail, 9);
        sViewIds.put(R.id.clockwise_rotate_image, 10);
        sViewIds.put(R.id.action_end, 11);
        sViewIds.put(R.id.button_row_button, 12);
        sViewIds.put(R.id.penup_seekbar, 13);
        sViewIds.put(R.id.privacy_notice_checkbox, 14);
        sViewIds.put(R.id.privacy_notice_checkbox_layout, 15);
        sViewIds.put(R.id.layer_name, 16);
        sViewIds.put(R.id.more_image, 17);
        sViewIds.put(R.id.more_pup_settings, 18);
        sViewIds.put(R.id.more_profile_layout, 19);
        sViewIds.put(R.id.delete_item_name, 20);
        sViewIds.put(R.id.coloring_handling_mode, 21);
        sViewIds.put(R.id.layer_mask, 22);
        sViewIds.put(R.id.more_badge_layout, 23);
        sViewIds.put(R.id.color_selector_5, 24);
        sViewIds.put(R.id.systemDefault, 25);
        sViewIds.put(R.id.username, 26);
        sViewIds.put(R.id.exo_ad_overlay, 27);
        sViewIds.put(R.id.scroll, 28);
        sViewIds.put(R.id.noScroll, 29);
        sViewIds.put(R.id.exitUntilCollapsed, 30);
    }

    public PhotoCropFullBinding(View view) {
        // A count of 31 gives indices 0 to 30, which must cover the highest slot in sViewIds;
        // adding a mapped view beyond slot 30 requires raising this count.
        this(view, mapBindings(null, view, 31, null, sViewIds));
    }

    private PhotoCropFullBinding(View view, Object[] bindings) {
        // Each slot is cast to the type of the superclass parameter at that position, so a view
        // whose id maps to the wrong slot fails here with a ClassCastException. For example, slot
        // 21 (coloring_handling_mode) becomes cropColorView, slot 30 becomes secondaryImageView
        // and slot 29 becomes imageView.
        super(null, view, (ImageButton) bindings[12], (TextView) bindings[23], (RelativeLayout) bindings[17], (TextView) bindings[19], (ImageButton) bindings[13], (TextView) bindings[4], (LinearLayout) bindings[6], (TextView) bindings[24], (PhotoDrawingImageCropColorView) bindings[21], (TextView) bindings[5], (LinearLayout) bindings[16], (RelativeLayout) bindings[7], (RelativeLayout) bindings[2], (ImageButton) bindings[14], (ImageButton) bindings[15], (SeslSeekBar) bindings[10], (SeslSeekBar) bindings[20], (TextView) bindings[9], (ImageView) bindings[30], (ImageView) bindings[29], (FrameLayout) bindings[28]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Attaches this binding to the root so it can be recovered from the view.
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind, which clears the flag through
        // executeBindings.
        invalidateAll();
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
            // There are no expressions to evaluate, so executing only resets the flag to clean.
            this.mDirtyFlags = 0;
        }
    }
}
