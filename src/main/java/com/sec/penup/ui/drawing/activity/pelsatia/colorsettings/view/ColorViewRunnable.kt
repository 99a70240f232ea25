package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view


/**
 * Kinds 0 and 1 cast target to ColorPopup and any other kind casts it to ColorPaletteFragment2, so
 * a target of the wrong type throws ClassCastException.
 */
class ColorViewRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 0 laid out the colour pager of another version's popup; this popup (a wheel
            // picker) has no pager, so it does nothing.
            0 -> {}

            1 -> {
                (target as ColorPopup).dismiss(false)
            }

            else -> {
                (target as ColorPaletteFragment2).recyclerView?.invalidateItemDecorations()
            }
        }
    }
}
