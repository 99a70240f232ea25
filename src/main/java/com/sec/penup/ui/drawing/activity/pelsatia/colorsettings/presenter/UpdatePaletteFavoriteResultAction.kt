package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment

/**
 * Shows the palette returned after a favorite change. The result must be non-null.
 */
internal class UpdatePaletteFavoriteResultAction(
    private val view: ColorPaletteView
) : (ColorListHolder) -> Unit {
    override fun invoke(colorPaletteData: ColorListHolder) {
        (view as ColorSettingsFragment).setPalette(colorPaletteData)
    }
}
