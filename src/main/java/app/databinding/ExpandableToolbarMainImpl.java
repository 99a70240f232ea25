/*
 * Adds dirty flag bookkeeping to the expandable toolbar binding, in a variant with fourteen view
 * id slots. The constructor forwards the eleven views to the base class unchanged and does not
 * call invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class ExpandableToolbarMainImpl extends ExpandableToolbarBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() sets it to 1;
     * executeBindings() puts it back to 0. Every access takes this instance's lock.
     */
    public long dirtyFlags;

    /**
     * Maps fourteen view ids to slots 1 to 14, for example R.id.toolbar to slot 3 and
     * R.id.crop_drawing_layout to slot 14.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.base_toolbar_view_1, 1);
        VIEW_IDS.put(R.id.app_bar_player_view_2, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.text_view, 4);
        VIEW_IDS.put(R.id.accessibility_action_clickable_span, 5);
        VIEW_IDS.put(R.id.pooling_container_listener_holder_tag, 6);
        VIEW_IDS.put(R.id.text_date, 7);
        VIEW_IDS.put(R.id.thumbnail_image, 8);
        VIEW_IDS.put(R.id.thumbnail, 9);
        VIEW_IDS.put(R.id.text_view_avatar_item_name, 10);
        VIEW_IDS.put(R.id.is_pooling_container_tag, 11);
        VIEW_IDS.put(R.id.drawing_transform_flip_vertical_button_icon, 12);
        VIEW_IDS.put(R.id.timelapse_settings_area, 13);
        VIEW_IDS.put(R.id.crop_drawing_layout, 14);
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
            // The flag is written before requestRebind(), so the scheduled pass sees pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public ExpandableToolbarMainImpl(Object component, View root, View v, ConstraintLayout cl, View v2, CoordinatorLayout col, ExpandableAppBarLayout eabl, View v3, LinearLayout ll, Button b, TextView tv2, TextView t, Toolbar t2) {
        super(component, root, v, cl, v2, col, eabl, v3, ll, b, tv2, t, t2);
    }
}
