/*
 * Keeps the smart coloring flag for the coloring screen and pushes it to the surface view.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.databinding.ColoringSubMenuLayoutBinding
import com.sec.penup.ui.drawing.activity.basicpainting.coloring.ColoringPageImageLoader

/**
 * Holds the coloring sub-menu state and applies the smart coloring setting for [SpenColoringActivity].
 */
class ColoringSubMenuController(
    val activity: SpenColoringActivity,
    val subMenuBinding: ColoringSubMenuLayoutBinding,
    val pageImageLoader: ColoringPageImageLoader,
) {

    var smartColoringEnabled: Boolean = false

    fun applySmartColoringSetting() {
        // Enabled only when the setting is on (default off) and the switch is not off (default
        // on).
        smartColoringEnabled = PreferenceRegistry.settingPreferences.getBoolean("key_settings_smart_coloring", false) &&
            PreferenceRegistry.settingPreferences.getBoolean("key_smart_coloring_switch", true)
        // With no surface view the flag is still stored but not applied.
        activity.spenSurfaceView?.setColoringEnabled(smartColoringEnabled)
    }
}
