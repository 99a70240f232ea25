package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

/**
 * Told when a colour is picked from a palette and when the list of favourite palettes changes
 * (the colour popup implements it).
 */
interface ColorPaletteListener {
    fun onColorSelected(color: Int)

    fun onFavoritePaletteListChanged(favoritePaletteList: ArrayList<*>)
}
