package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import java.util.function.Consumer

/**
 * Hands the presenter's view to the action it holds. kind names the presenter call it serves:
 * 0 created, 1 delete, 2 delete list, 3 update palette, 4 rename, 5 reorder.
 */
class ChipLongClickListener(val kind: Int, val action: (ColorPaletteView) -> Unit) : Consumer<ColorPaletteView> {
    override fun accept(view: ColorPaletteView) {
        action(view)
    }
}
