package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2

/**
 * Loads the palettes into the palette list once its view is created.
 */
internal class DoOnCreatedAction : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        val presenter = (view as ColorPaletteFragment2).presenter
        // If the presenter is not set yet, nothing happens and the list stays as it was.
        if (presenter != null) {
            UpdateColorPaletteAction(presenter).invoke(view)
        }
    }
}
