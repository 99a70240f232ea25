package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.model.BaseItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.util.function.Consumer

/**
 * Both branches add the same thing, so type never changes the result. Anything that is not a
 * ColorPaletteItem, including null, is skipped.
 */
class PaletteItemCollector(val type: Int, val list: ArrayList<ColorPaletteItem>) : Consumer<Any?> {
    override fun accept(item: Any?) {
        // A non-null item that is not a BaseItem makes this cast throw.
        val baseItem = item as BaseItem?
        when (type) {
            COLLECT_CUSTOM_PALETTE -> {
                if (baseItem is ColorPaletteItem) list.add(baseItem)
            }
            else -> {
                if (baseItem is ColorPaletteItem) list.add(baseItem)
            }
        }
    }

    companion object {
        const val COLLECT_ALL = 1
        const val COLLECT_CUSTOM_PALETTE = 0
    }
}
