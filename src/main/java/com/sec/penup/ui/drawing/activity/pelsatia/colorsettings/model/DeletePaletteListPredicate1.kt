/*
 * Matches any palette item whose palette id equals that of the given deleted item.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

class DeletePaletteListPredicate1(private val deletedPaletteItem: ColorPaletteItem): (ColorPaletteItem) -> Boolean {
    override fun invoke(paletteItem: ColorPaletteItem): Boolean {
        return paletteItem.paletteId == deletedPaletteItem.paletteId
    }
}
