/*
 * Returns true for a palette item whose palette id equals the given id.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

class DeletePalettePredicate2(private val paletteId: Int): (ColorPaletteItem) -> Boolean {
    override fun invoke(paletteItem: ColorPaletteItem): Boolean {
        return paletteItem.paletteId == paletteId
    }
}
