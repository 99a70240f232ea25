/*
 * Selects palette items whose palette id matches the id passed to the constructor.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

class PaletteIdPredicate(private val paletteId: Int): (ColorPaletteItem) -> Boolean {
    override fun invoke(paletteItem: ColorPaletteItem): Boolean {
        return paletteItem.paletteId == paletteId
    }
}
