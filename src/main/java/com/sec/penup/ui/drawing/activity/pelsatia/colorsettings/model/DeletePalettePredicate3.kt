/*
 * Tests whether a palette item carries the given palette id, giving true on an exact match.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

class DeletePalettePredicate3(private val paletteId: Int): (ColorPaletteItem) -> Boolean {
    override fun invoke(paletteItem: ColorPaletteItem): Boolean {
        return paletteItem.paletteId == paletteId
    }
}
