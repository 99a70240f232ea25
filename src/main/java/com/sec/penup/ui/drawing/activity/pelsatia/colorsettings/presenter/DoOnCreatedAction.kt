package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import common.ColorChipUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsManager
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment

/**
 * Rebuilds the adapter's color chips for the palette that is current when the view is created.
 */
internal class DoOnCreatedAction : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        val paletteId = ColorSettingsManager.instance.currentPalette().id
        val colorPaletteListAdapter = (view as ColorSettingsFragment).colorPaletteListAdapter
        // If the adapter is not set yet, nothing happens and the chips stay as they were.
        if (colorPaletteListAdapter != null) {
            colorPaletteListAdapter.colorChips = ColorChipUtils.createColorChips(paletteId, true)
        }
    }
}
