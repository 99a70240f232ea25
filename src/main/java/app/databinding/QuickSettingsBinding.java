/*
 * Concrete binding that coordinates four nested bindings, reached through the inherited fields
 * drawer, panel, quickSettingsBinding and quickSettings, alongside its own dirtyFlags word.
 * invalidateAll marks itself and then each nested binding before scheduling a rebind.
 * executeBindings clears its flag and runs the nested pending work in a fixed order, and
 * hasPendingBindings is true if any level is dirty.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.sec.penup.R;


public final class QuickSettingsBinding extends ContentPanelBinding {
    /**
     * Nine slots: four parent views at indices 1 to 4, each holding one include stored at indices
     * 5 to 8. Index 0 is not used by these include entries.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(9);

    static {
        // Each call names the parent index first. For example, the include under the view at index
        // 1 becomes the binding at index 5.
        INCLUDES.setIncludes(1, new String[]{"show_button_quick_setting"}, new int[]{5}, new int[]{R.layout.setting_brush_pen_item_layout});
        INCLUDES.setIncludes(2, new String[]{"brush_quick_settings_container_layout"}, new int[]{6}, new int[]{R.layout.brush_quick_settings_container_layout});
        INCLUDES.setIncludes(3, new String[]{"fill_quick_settings_container_layout"}, new int[]{7}, new int[]{R.layout.fill_quick_settings_container_layout});
        INCLUDES.setIncludes(4, new String[]{"quick_settings_detail_container_layout"}, new int[]{8}, new int[]{R.layout.quick_settings_detail_container_layout});
    }

    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        // Nested bindings run in the order drawer, panel, quickSettingsBinding, quickSettings,
        // each finishing before the next starts.
        drawer.executePendingBindings();
        panel.executePendingBindings();
        quickSettingsBinding.executePendingBindings();
        quickSettings.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Short-circuits: the first dirty level found ends the check, so later nested bindings are
        // not queried.
        if (drawer.hasPendingBindings()) {
            return true;
        }
        if (panel.hasPendingBindings()) {
            return true;
        }
        if (quickSettingsBinding.hasPendingBindings()) {
            return true;
        }
        if (quickSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 16 is 1 << 4, a single bit. Only zero versus nonzero is tested.
            dirtyFlags = 16;
        }
        drawer.invalidateAll();
        panel.invalidateAll();
        quickSettingsBinding.invalidateAll();
        quickSettings.invalidateAll();
        requestRebind();
    }

    public QuickSettingsBinding(Object _bindingComponent, View _root, LinearLayout brshQuickSettingsContainerLayout, QuickSettingsBaseBinding brshQuickSettingsTitleLayout, LinearLayout fillQuickSettingsContainerLayout, ArtworkCardBinding fllQuickSettingTitleLayout, LinearLayout quickSettingsContainerLayout, QuickSettingsBinding4 guidelineTitleLayout, FrameLayout quickSettingsLayout, LinearLayout overlayLayout, ImageFrameBinding2 showButton) {
        super(_bindingComponent, _root, brshQuickSettingsContainerLayout, brshQuickSettingsTitleLayout, fillQuickSettingsContainerLayout, fllQuickSettingTitleLayout, quickSettingsContainerLayout, guidelineTitleLayout, quickSettingsLayout, overlayLayout, showButton);
    }
}
