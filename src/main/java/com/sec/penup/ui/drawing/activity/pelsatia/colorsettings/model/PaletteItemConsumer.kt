/*
 * Applies one of three actions to each element, chosen by mode. Mode 0 removes a
 * ColorPaletteItem's id from a manager's colors and history, mode 1 adds a Long as text to a
 * string list, and any other mode appends a palette_id clause ending in " OR " to a StringBuilder.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import java.util.function.Consumer

class PaletteItemConsumer(private val context: Any, private val mode: Int) : Consumer<Any> {
    override fun accept(p0: Any) {
        when (mode) {
            0 -> {
                val deletedPaletteItem = p0 as ColorPaletteItem
                (context as ColorPaletteManager).run {
                    paletteList.colors.removeIf { (it as ColorPaletteItem).paletteId == deletedPaletteItem.paletteId }
                    paletteList.history.removeIf { (it as ColorPaletteItem).paletteId == deletedPaletteItem.paletteId }
                }
            }
            1 -> {
                (context as MutableList<String>).add((p0 as Long).toString())
            }
            else -> {
                (context as StringBuilder).append("palette_id = ").append(p0 as String).append(" OR ")
            }
        }
    }
}
