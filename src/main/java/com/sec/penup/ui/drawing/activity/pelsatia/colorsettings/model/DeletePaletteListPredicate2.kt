/*
 * Matches palette items that share the palette id of the given deleted palette item.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

class DeletePaletteListPredicate2(private val deletedPaletteItem: ColorPaletteItem): (ColorPaletteItem) -> Boolean {
    override fun invoke(paletteItem: ColorPaletteItem): Boolean {
        return paletteItem.paletteId == deletedPaletteItem.paletteId
    }
}
