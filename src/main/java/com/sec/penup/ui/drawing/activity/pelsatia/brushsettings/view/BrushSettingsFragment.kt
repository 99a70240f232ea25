package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.Intent
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import app.dradafen.setting.BrushTextureLayout
import com.sec.penup.ui.setup.ResultHolder

/**
 * The brush library's settings panel (BelveVelActivity, BRUSH_SETTINGS_FRAGMENT_TAG): holds the
 * tabbed [BrushSettingsView] and relays the activity's image and crop results to the texture
 * pages. Written from BelveVelActivity's use; setupCallback's delegate is the activity.
 */
class BrushSettingsFragment : Fragment() {
    var brushView: BrushSettingsView? = null

    var setupCallback: ResultHolder? = null

    fun setup(callback: ResultHolder) {
        setupCallback = callback
    }

    /**
     * A picked source image (6109 shape, 6110 grain) goes on to the crop screen of the texture
     * layout of the same mode.
     */
    fun dispatchImageResult(requestCode: Int, data: Intent?) {
        textureLayouts().filter { it.mode == requestCode }.forEach { it.cropImage(data) }
    }

    /**
     * The crop screen answers 6112 for the shape source (6109) and 6111 for the grain source.
     */
    fun dispatchCropResult(requestCode: Int, data: Intent?) {
        val mode = if (requestCode == 6112) 6109 else 6110
        textureLayouts().filter { it.mode == mode }.forEach { it.importImage(data) }
    }

    fun handleConfigurationChange(oldConfiguration: Configuration?, newConfiguration: Configuration) {
        brushView?.onConfigurationChanged(newConfiguration)
    }

    private fun textureLayouts(): List<BrushTextureLayout> =
        brushView?.mViewPagerAdapter?.fragments.orEmpty()
            .flatMap { listOfNotNull(it?.primarySettingsView, it?.secondarySettingsView) }
}
