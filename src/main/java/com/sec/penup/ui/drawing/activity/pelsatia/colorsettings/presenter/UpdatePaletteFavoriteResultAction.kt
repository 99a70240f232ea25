package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment

/**
 * Shows the palette returned after a favorite change. The result must be non-null.
 */
internal class UpdatePaletteFavoriteResultAction(
    private val view: ColorPaletteView
) : (ColorPaletteData) -> Unit {
    override fun invoke(colorPaletteData: ColorPaletteData) {
        (view as ColorSettingsFragment).setPalette(colorPaletteData)
    }
}
