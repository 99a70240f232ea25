/*
 * Forwards each updated color settings state it is invoked with to the wrapped callback's consume
 * method.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import callback.ApiResponseCallback

class ColorPaletteDataObserver(private val observer: ApiResponseCallback): (ColorSettingsState) -> Unit {
    override fun invoke(updatedPaletteData: ColorSettingsState) {
        observer.consume(updatedPaletteData)
    }
}
