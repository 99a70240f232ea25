package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.penup.common.ComponentHolder;

public final class QuickSettingsBinding extends ContentPanelBinding {
    /**
     * The holder size is 9, and the four includes below use slots 5 to 8, all within it.
     */
    public static final ComponentHolder INCLUDES = new ComponentHolder(9);

    static {
        INCLUDES.setLayoutArrays(1, new int[]{5}, new String[]{"show_button_quick_setting"}, new int[]{2131624489});
        INCLUDES.setLayoutArrays(2, new int[]{6}, new String[]{"brush_quick_settings_container_layout"}, new int[]{2131624018});
        INCLUDES.setLayoutArrays(3, new int[]{7}, new String[]{"fill_quick_settings_container_layout"}, new int[]{2131624140});
        INCLUDES.setLayoutArrays(4, new int[]{8}, new String[]{"quick_settings_detail_container_layout"}, new int[]{2131624311});
    }

    public long dirtyFlags;

    /**
     * Clears this binding's flag, then calls c on each of the four nested bindings in turn.
     */
    @Override
    public final void a() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        drawer.c();
        panel.c();
        quickSettingsBinding.c();
        quickSettings.c();
    }

    /**
     * Returns at the first pending source, checked in this order: its own flag, then drawer,
     * panel, quickSettingsBinding and quickSettings.
     */
    @Override
    public final boolean e() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (drawer.e()) {
            return true;
        }
        if (panel.e()) {
            return true;
        }
        if (quickSettingsBinding.e()) {
            return true;
        }
        if (quickSettings.e()) {
            return true;
        }
        return false;
    }

    /**
     * Uses 16 (bit 4) rather than 1. All four nested bindings are invalidated before i runs on
     * this one.
     */
    @Override
    public final void f() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        drawer.f();
        panel.f();
        quickSettingsBinding.f();
        quickSettings.f();
        i();
    }

    public QuickSettingsBinding(Object _bindingComponent, View _root, LinearLayout brshQuickSettingsContainerLayout, InGalleryBinding brshQuickSettingsTitleLayout, LinearLayout fillQuickSettingsContainerLayout, ButtonBinding fllQuickSettingTitleLayout, LinearLayout quickSettingsContainerLayout, Overlay guidelineTitleLayout, FrameLayout quickSettingsLayout, LinearLayout overlayLayout, CurvedUiContainer showButton) {
        super(_bindingComponent, _root, brshQuickSettingsContainerLayout, brshQuickSettingsTitleLayout, fillQuickSettingsContainerLayout, fllQuickSettingTitleLayout, quickSettingsContainerLayout, guidelineTitleLayout, quickSettingsLayout, overlayLayout, showButton);
    }
}
