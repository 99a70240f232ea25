/*
 * Parses a color index from text and, when the palette presenter holds a view, dispatches that
 * index to it through a DispatchFunction wrapped in an ActionConsumer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import app.analytics.ActionConsumer
import app.analytics.DispatchFunction
import callbacks.ActionCallback
import colorpalette.callbacks.ColorPaletteManager

class PaletteIndexCallback(val colorIndexText: String?) : ActionCallback {
    override fun invoke(p: Any?): Any? {
        val presenter = p as ColorPaletteManager
        val colorIndexText = this.colorIndexText
        if (colorIndexText != null) {
            // Null text skips the dispatch. Text such as "12" gives 12, while non-numeric text
            // throws NumberFormatException.
            val colorIndex = Integer.parseInt(colorIndexText)
            val viewOptional = presenter.viewOptional
            val dispatchFunction = DispatchFunction(presenter, colorIndex, 2)
            viewOptional.ifPresent(ActionConsumer(dispatchFunction, 3))
        }
        return Unit
    }
}
