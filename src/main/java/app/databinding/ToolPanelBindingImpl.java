/*
 * Concrete tool panel binding whose constructor forwards all fifteen views to the parent in the
 * same order; the parent then performs its own root lookups. Pending work is one dirty flag, read
 * and written under the instance lock. invalidateAll() sets it and requests a rebind,
 * executeBindings() only clears it, and hasPendingBindings() reports whether it is non-zero.
 * viewIds maps twenty-seven view ids to indices 1 through 27.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSeekBar;

import com.sec.penup.R;
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView;

public final class ToolPanelBindingImpl extends ToolPanelBinding {
    // Layout view ids mapped to their index in the bindings array
    public static final SparseIntArray viewIds;
    public long mDirtyFlags;

    public ToolPanelBindingImpl(Object _bindingComponent, View rootView, FrameLayout toolFrame, ImageView toolIcon, TextView toolTitle, PenupHorizontalScrollView toolScroll, ImageButton closeButton, FrameLayout previewFrame, ImageView toolImage, FrameLayout overlayFrame, FrameLayout toolPanel, SeslSeekBar sizeSeekBar, LinearLayout bottomLayout, ImageButton toolButton, FrameLayout colorFrame, FrameLayout sizeFrame, TextView valueText) {
        // The parameter order must match the parent's exactly. The compiler catches only
        // mismatches between different types, not swaps among the six FrameLayout, two
        // ImageButton, two ImageView or two TextView arguments.
        super(_bindingComponent, rootView, toolFrame, toolIcon, toolTitle, toolScroll, closeButton, previewFrame, toolImage, overlayFrame, toolPanel, sizeSeekBar, bottomLayout, toolButton, colorFrame, sizeFrame, valueText);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means pending, whatever bits are set.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1;
        }
        // The flag is already 0x1 and the lock released before requestRebind() is called.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view updates run here; the flag is simply reset, so the next hasPendingBindings()
            // call returns false.
            mDirtyFlags = 0x0;
        }
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.pen_tool_layout, 0x1);
        viewIds.put(R.id.pen_tool_background, 0x2);
        viewIds.put(R.id.pen_tool_container, 0x3);
        viewIds.put(R.id.tool_scroll_view, 0x4);
        viewIds.put(R.id.tool_panel, 0x5);
        // Entries alternate between color_settings_2 and tool_panel ids, and their numeric
        // suffixes do not follow the index. For example, color_settings_2_view_20 maps to 0x1a
        // (26), right after tool_panel_view_25 at 0x19 (25).
        viewIds.put(R.id.color_settings_2_view_6, 0x6);
        viewIds.put(R.id.color_settings_2_view_7, 0x7);
        viewIds.put(R.id.color_settings_2_view_8, 0x8);
        viewIds.put(R.id.color_settings_2_view_9, 0x9);
        viewIds.put(R.id.color_settings_2_view_10, 0xa);
        viewIds.put(R.id.color_settings_2_view_11, 0xb);
        viewIds.put(R.id.tool_panel_view_12, 0xc);
        viewIds.put(R.id.tool_panel_view_13, 0xd);
        viewIds.put(R.id.color_settings_2_view_14, 0xe);
        viewIds.put(R.id.color_settings_2_view_15, 0xf);
        viewIds.put(R.id.color_settings_2_view_16, 0x10);
        viewIds.put(R.id.tool_panel_view_17, 0x11);
        viewIds.put(R.id.tool_panel_view_18, 0x12);
        viewIds.put(R.id.tool_panel_view_19, 0x13);
        viewIds.put(R.id.tool_panel_view_20, 0x14);
        viewIds.put(R.id.tool_panel_view_21, 0x15);
        viewIds.put(R.id.tool_panel_view_22, 0x16);
        viewIds.put(R.id.tool_panel_view_23, 0x17);
        viewIds.put(R.id.tool_panel_view_24, 0x18);
        viewIds.put(R.id.tool_panel_view_25, 0x19);
        viewIds.put(R.id.color_settings_2_view_20, 0x1a);
        viewIds.put(R.id.color_settings_2_view_21, 0x1b);
    }
}
