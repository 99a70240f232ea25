package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import callbacks.ActionCallback

/**
 * Matches palette items that have the same palette id as [target].
 */
class PaletteIdFilter(
    private val target: ColorPaletteItem,
    private val kind: Int
) : ActionCallback {

    override fun invoke(palettePredicate: Any?): Any? {
        // Input that is not a ColorPaletteItem throws ClassCastException.
        val item = palettePredicate as ColorPaletteItem
        // Both kinds compare the same way, so kind never changes the result.
        return when (kind) {
            0 -> item.paletteId == target.paletteId
            else -> item.paletteId == target.paletteId
        }
    }
}

/** The filter under the name app/analytics/ActionConsumer (kind 16) builds it by. */
typealias PaletteItemMatcher = PaletteIdFilter
