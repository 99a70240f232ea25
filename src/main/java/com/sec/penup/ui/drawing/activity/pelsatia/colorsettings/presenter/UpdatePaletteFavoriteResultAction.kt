/*
 * Sets a ColorListHolder result on the palette fragment, and changes neither its loading state nor
 * its modified flag.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2

/**
 * view must be a ColorPaletteFragment2, or invoke throws ClassCastException.
 */
internal class UpdatePaletteFavoriteResultAction(
    private val view: ColorPaletteView
) : (ColorListHolder) -> Unit {
    override fun invoke(colorPaletteData: ColorListHolder) {
        (view as ColorPaletteFragment2).setPalette(colorPaletteData)
    }
}
