/*
 * A settings-row binding that hands its seven views straight to SettingsRowBaseBinding: two
 * ImageButtons, two FrameLayouts, a RelativeLayout, a SwitchCompat and a TextView. It binds no
 * values. Its only state is dirtyFlags, which invalidateAll() raises to 1 before calling
 * requestRebind() and executeBindings() drops back to 0.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import com.sec.penup.R;

public final class ColorSettingsBinding2 extends SettingsRowBaseBinding {
    /**
     * Resource-id-to-slot table with 21 entries numbered 1 to 21; during the static block the same
     * SparseIntArray is also reached as sparseIntArray.
     */
    public static final SparseIntArray viewIds;
    /**
     * Zero means no rebind is pending and any other value means one is; the methods below write
     * only 1 or 0.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.pen_tool_layout, 1);
        viewIds.put(R.id.pen_tool_background, 2);
        viewIds.put(R.id.pen_tool_container, 3);
        viewIds.put(R.id.tool_scroll_view, 4);
        viewIds.put(R.id.tool_panel, 5);
        viewIds.put(R.id.color_settings_2_view_6, 6);
        viewIds.put(R.id.color_settings_2_view_7, 7);
        viewIds.put(R.id.color_settings_2_view_8, 8);
        viewIds.put(R.id.color_settings_2_view_9, 9);
        viewIds.put(R.id.color_settings_2_view_10, 10);
        viewIds.put(R.id.color_settings_2_view_11, 11);
        viewIds.put(R.id.color_settings_2_view_12, 12);
        viewIds.put(R.id.color_settings_2_view_13, 13);
        viewIds.put(R.id.color_settings_2_view_14, 14);
        viewIds.put(R.id.color_settings_2_view_15, 15);
        viewIds.put(R.id.color_settings_2_view_16, 16);
        viewIds.put(R.id.side_layout, 17);
        viewIds.put(R.id.color_settings_2_view_18, 18);
        viewIds.put(R.id.color_settings_2_view_19, 19);
        viewIds.put(R.id.color_settings_2_view_20, 20);
        viewIds.put(R.id.color_settings_2_view_21, 21);
    }

    /**
     * Arguments pass through unchanged, so callers must follow SettingsRowBaseBinding's order:
     * ImageButton, FrameLayout, ImageButton, FrameLayout, RelativeLayout, SwitchCompat, TextView.
     */
    public ColorSettingsBinding2(Object componentHolder, View view, ImageButton imageButton, FrameLayout frameLayout, ImageButton imageButton2, FrameLayout frameLayout2, RelativeLayout relativeLayout, SwitchCompat switchCompat, TextView textView) {
        super(componentHolder, view, imageButton, frameLayout, imageButton2, frameLayout2, relativeLayout, switchCompat, textView);
    }

    @Override // ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // ViewDataBinding
    public final boolean hasPendingBindings() {
        // The lock makes this read see the last value written by executeBindings() or invalidateAll(), because a
        // non-volatile long has no atomicity guarantee.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Called after the lock is released, so the rebind request never runs while this binding's
        // monitor is held.
        requestRebind();
    }
}
