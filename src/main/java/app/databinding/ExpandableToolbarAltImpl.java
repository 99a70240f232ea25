/*
 * Adds dirty flag bookkeeping to the expandable toolbar binding, in a variant with seventeen view
 * id slots. invalidateAll() sets the flag and requests a rebind, executeBindings() clears it and
 * hasPendingBindings() reads it, each under this instance's lock. The constructor only forwards
 * the eleven views to the base class.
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

public final class ExpandableToolbarAltImpl extends ExpandableToolbarBinding {

    /**
     * Starts at 0, so hasPendingBindings() returns false until invalidateAll() runs.
     */
    public long dirtyFlags;

    /**
     * Maps seventeen view ids to slots 1 to 17, for example R.id.crop_drawing_layout to slot 17.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.base_toolbar_view_1, 1);
        VIEW_IDS.put(R.id.app_bar_player_view_2, 2);
        VIEW_IDS.put(R.id.toolbar, 3);
        VIEW_IDS.put(R.id.text_view, 4);
        VIEW_IDS.put(R.id.accessibility_action_clickable_span, 5);
        VIEW_IDS.put(R.id.view_tree_disjoint_parent, 6);
        VIEW_IDS.put(R.id.pooling_container_listener_holder_tag, 7);
        VIEW_IDS.put(R.id.text_date, 8);
        VIEW_IDS.put(R.id.thumbnail_image, 9);
        VIEW_IDS.put(R.id.thumbnail, 10);
        VIEW_IDS.put(R.id.text_view_avatar_item_name, 11);
        VIEW_IDS.put(R.id.is_pooling_container_tag, 12);
        VIEW_IDS.put(R.id.custom_size_input_layout, 13);
        VIEW_IDS.put(R.id.curve_button, 14);
        VIEW_IDS.put(R.id.drawing_transform_flip_vertical_button_icon, 15);
        VIEW_IDS.put(R.id.timelapse_settings_area, 16);
        VIEW_IDS.put(R.id.crop_drawing_layout, 17);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flag is all the work, and a later
            // hasPendingBindings() returns false.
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
        requestRebind();
    }

    public ExpandableToolbarAltImpl(Object component, View root, View v, ConstraintLayout cl, View v2, CoordinatorLayout col, ExpandableAppBarLayout eabl, View v3, LinearLayout ll, Button b, TextView tv2, TextView t, Toolbar t2) {
        // Arguments pass through in the same positions, so tv2 becomes the base class's titleView
        // and t its subtitleView, because the base assigns by position and not by name.
        super(component, root, v, cl, v2, col, eabl, v3, ll, b, tv2, t, t2);
    }
}
