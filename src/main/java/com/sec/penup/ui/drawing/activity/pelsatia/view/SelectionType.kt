/*
 * Pairs each selection mode with a fixed position, an icon drawable and a tip string, and maps a
 * position back to its mode.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.sec.penup.R

enum class SelectionType(val position: Int, val drawableResId: Int, val stringResId: Int) {
    LASSO(0, R.drawable.ic_draw_lasso_selector, R.string.tip_select_freehand),
    RECTANGLE(1, R.drawable.ic_draw_rectangle_selector, R.string.tip_select_rectangle),
    CIRCLE(2, R.drawable.ic_draw_circle_selector, R.string.tip_select_cirlce),
    AUTO_SELECT(3, R.drawable.ic_draw_automatic_selector, R.string.tip_select_automatic);

    companion object {
        fun fromPosition(position: Int): SelectionType {
            // A position outside 0 to 3, such as 7 or -1, falls back to LASSO instead of failing.
            return entries.find { it.position == position } ?: LASSO
        }
    }
}
