/*
 * Concrete binding for the colour picker layout, built from views the caller has already found and
 * passes in. The constructor forwards all fourteen views unchanged to the base class, which stores
 * them in public final fields. One dirty flag under the instance lock is the only state:
 * invalidateAll() sets it and asks for a rebind, executeBindings() clears it and
 * hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.penup.R;
import com.sec.penup.ui.common.ZoomableImageView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomMultiColorRing;

public final class ColorPickerImpl extends ColorPickerBinding2 {

    /**
     * Maps seventeen view ids to slots 1 to 17.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Starts at 0 because the constructor never sets it, so hasPendingBindings() returns false
     * until invalidateAll() is first called.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.home_hof_list, 1);
        viewIndexes.put(R.id.home_remix_list, 2);
        viewIndexes.put(R.id.home_live_drawing_list, 3);
        viewIndexes.put(R.id.search_suggestion_container, 4);
        viewIndexes.put(R.id.recycler_list_view_2, 5);
        viewIndexes.put(R.id.recycler_list_view_3, 6);
        viewIndexes.put(R.id.pen_panel_background, 7);
        viewIndexes.put(R.id.wallpaper_selector, 8);
        viewIndexes.put(R.id.web_container, 9);
        viewIndexes.put(R.id.channel_red, 10);
        viewIndexes.put(R.id.color_settings_5_view_11, 11);
        viewIndexes.put(R.id.ghost_view_holder, 12);
        viewIndexes.put(R.id.layer_action_dialog_view_12, 13);
        viewIndexes.put(R.id.search_recommended_keywords_frame, 14);
        viewIndexes.put(R.id.color_settings_5_view_12, 15);
        viewIndexes.put(R.id.open_source_license, 16);
        viewIndexes.put(R.id.optional_permissions_message, 17);
    }


    /**
     * Clears every flag. hasPendingBindings() then returns false until invalidateAll() sets it again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Any nonzero value means pending. The read is under the lock shared with executeBindings() and invalidateAll().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Stores 1 under the lock. requestRebind() is called only after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * Unlike the inflating constructors of the other bindings, this one does not call
     * invalidateAll(), so no rebind is requested at construction.
     */
    public ColorPickerImpl(Object view, View root, ImageView brushIcon, ImageView eraserIcon,
            ImageView undoIcon, ImageView redoIcon, RelativeLayout toolbar, CustomMultiColorRing colorRing,
            FrameLayout ringContainer, ZoomableImageView zoomImage, FrameLayout zoomContainer, 
            LinearLayout panelLayout, LinearLayout sidePanel, FrameLayout colorFrame, 
            FrameLayout sliderFrame, FrameLayout footerFrame) {
        // Argument order must match ColorPickerBinding2 exactly. Adjacent parameters of the same
        // type can be swapped without a compile error.
        super(view, root, brushIcon, eraserIcon, undoIcon, redoIcon, toolbar, colorRing,
                ringContainer, zoomImage, zoomContainer, panelLayout, sidePanel, colorFrame, sliderFrame, footerFrame);
    }

}
