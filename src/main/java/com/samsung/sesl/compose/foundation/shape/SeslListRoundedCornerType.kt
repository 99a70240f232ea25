/*
 * Names the four corners a list item can round and offers preset EnumSets for the top pair, the
 * bottom pair and all four corners.
 */
package com.samsung.sesl.compose.foundation.shape

import androidx.annotation.Keep

import java.util.EnumSet

@Keep
enum class SeslListRoundedCornerType {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    companion object {
        val ROUNDED_CORNER_TOP = EnumSet.of(TOP_LEFT, TOP_RIGHT)
        val ROUNDED_CORNER_BOTTOM = EnumSet.of(BOTTOM_LEFT, BOTTOM_RIGHT)
        val ROUNDED_CORNER_ALL = EnumSet.of(TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT)
    }
}
