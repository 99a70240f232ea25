/*
 * Builds a working ColorPanelBinding from an inflated root. The library collects views into an
 * 18-slot array keyed through sViewsWithIds, and each slot is cast to the type ColorPanelBinding
 * expects. Construction ends by attaching the binding to the root and marking it dirty, which
 * schedules the first rebind. The binding's own work is limited to a 0/1 flag that
 * executeBindings() clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.CustomColorPickerView;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator;

public final class ColorSettingsBinding5 extends ColorPanelBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Assigns slots 1 to 17 by layout id. For example, the view with id
        // color_settings_5_view_9 goes to slot 9 and becomes colorSwatchesLayout, and
        // search_suggestion_container goes to slot 1 and becomes layoutDone. Slot 0 has no entry,
        // and the constructor reads it as the FrameLayout whose tag it clears.
        sViewsWithIds = new SparseIntArray();
        ColorSettingsBinding5.sViewsWithIds.put(R.id.search_suggestion_container, 1);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.recycler_list_view_2, 2);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.recycler_list_view_3, 3);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_history_item_10, 4);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_5, 5);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_6, 6);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_7, 7);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_history_item_1, 8);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_9, 9);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_10, 10);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_11, 11);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_12, 12);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_13, 13);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_14, 14);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_15, 15);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_16, 16);
        ColorSettingsBinding5.sViewsWithIds.put(R.id.color_settings_5_view_17, 17);
    }

    public ColorSettingsBinding5(View root) {
        // The count 18 covers slots 0 to 17, and the null means this layout has no included
        // layouts.
        this(root, mapBindings(null, root, 18, null, ColorSettingsBinding5.sViewsWithIds));
    }

    private ColorSettingsBinding5(View root, Object[] bindings) {
        // A view whose real type differs from its cast throws ClassCastException here, before any
        // field is set.
        super(null, root, ((LinearLayout)bindings[9]), ((ImageView)bindings[12]), ((LinearLayout)bindings[15]), ((ImageView)bindings[8]), ((ConstraintLayout)bindings[4]), ((CustomColorPickerView)bindings[13]), ((FrameLayout)bindings[5]), ((ImageView)bindings[6]), ((ImageView)bindings[10]), ((ImageView)bindings[11]), ((ViewPager2)bindings[16]), ((FrameLayout)bindings[2]), ((LinearLayout)bindings[1]), ((ImageView)bindings[14]), ((PageIndicator)bindings[17]), ((ImageView)bindings[7]));
        // only type-checked, not kept in a field
        ImageView unboundImage = (ImageView) bindings[3];
        // Replaced by 1 at the invalidateAll() call below.
        this.mDirtyFlags = -1;
        ((FrameLayout)bindings[0]).setTag(null);
        // Runs after every field is set, so the binding is complete when it is attached to the
        // root and when invalidateAll() schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override  // ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override  // ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags == 0 ? false : true;
        }
    }

    @Override  // ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
