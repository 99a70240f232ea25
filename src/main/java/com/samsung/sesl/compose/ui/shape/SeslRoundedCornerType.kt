/*
 * Names the four corners a rounded shape can round, with preset sets for the top pair, the bottom
 * pair and all four.
 */
package com.samsung.sesl.compose.ui.shape

import java.util.EnumSet

enum class SeslRoundedCornerType {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ;

    companion object {
        private val ROUNDED_CORNER_TOP = EnumSet.of(TOP_LEFT, TOP_RIGHT)
        private val ROUNDED_CORNER_BOTTOM = EnumSet.of(BOTTOM_LEFT, BOTTOM_RIGHT)

        @JvmField
        val ROUNDED_CORNER_ALL = EnumSet.of(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT)
    }
}
