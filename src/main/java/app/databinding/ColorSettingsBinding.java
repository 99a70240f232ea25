/*
 * Concrete binding that builds itself from an inflated root view. mapBindings walks the view tree
 * once and uses VIEW_IDS to place each listed view at its index. The private constructor then
 * hands six of those views to the base, tags the root with this binding and marks it dirty, so the
 * first rebind runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.HexValueEditText;
import com.sec.penup.winset.WinsetTabLayout;

public final class ColorSettingsBinding extends ColorSettingsBaseBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.coordinator_view_pager_view_3, 1);
        VIEW_IDS.put(R.id.drawing_zoom_layout, 2);
        VIEW_IDS.put(R.id.color_settings_5_view_5, 3);
        VIEW_IDS.put(R.id.color_settings_5_view_6, 4);
        VIEW_IDS.put(R.id.color_settings_5_view_7, 5);
        VIEW_IDS.put(R.id.hof, 6);
        VIEW_IDS.put(R.id.home_banner_card, 7);
        VIEW_IDS.put(R.id.home_live_drawing_card_view, 8);
        VIEW_IDS.put(R.id.hof_badge, 9);
        VIEW_IDS.put(R.id.fragment_container, 10);
        VIEW_IDS.put(R.id.control_bar_timeline, 11);
        VIEW_IDS.put(R.id.color_settings_5_view_15, 12);
    }

    /**
     * Starts with every bit set, so the binding reads as pending from the moment it exists.
     */
    public long dirtyFlags = -1;

    public ColorSettingsBinding(View _root) {
        // 13 slots: index 0 for the root plus indices 1 to 12 from VIEW_IDS. The nulls mean no
        // binding component and no included layouts.
        this(_root, mapBindings(null, _root, 13, null, VIEW_IDS));
    }

    // Views are mapped once and handed to the base constructor from the mapped array
    private ColorSettingsBinding(View _root, Object[] bindings) {
        // Each cast must match the view type at that index, or a ClassCastException is thrown. For
        // example, colorTabs is the view whose id VIEW_IDS maps to 1.
        super(null, _root, (FrameLayout) bindings[12], (ImageView) bindings[4], (FrameLayout) bindings[10], (HexValueEditText) bindings[9], (ImageView) bindings[5], (WinsetTabLayout) bindings[1]);
        FrameLayout previewFrame = (FrameLayout) bindings[11];
        ScrollView pickerScrollView = (ScrollView) bindings[2];
        FrameLayout pickerFrame = (FrameLayout) bindings[3];
        TextView valueTitleText = (TextView) bindings[6];
        LinearLayout valueLayout = (LinearLayout) bindings[7];
        TextView valueText = (TextView) bindings[8];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(_root);
        // Runs last, so the scheduled rebind sees a tagged root and assigned fields.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
