package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import com.sec.penup.winset.util.LayoutDirectionUtil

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
            0 -> {
                (target as ColorPopup).binding.run {
                    pager.layoutDirection =
                        if (LayoutDirectionUtil.isRtl()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                    pageIndicator.invalidate()
                }
            }

            1 -> {
                (target as ColorPopup).hidePopup()
            }

            else -> {
                (target as ColorPaletteFragment2).recyclerView?.invalidateItemDecorations()
            }
        }
    }
}
