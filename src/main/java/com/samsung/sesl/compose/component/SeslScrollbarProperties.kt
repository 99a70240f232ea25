/*
 * Pairs a content padding with a minimum thumb height. toString wraps that Float in a Dp, so the
 * height prints in dp form instead of as a bare number.
 */
package com.samsung.sesl.compose.component



import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
data class SeslScrollbarProperties(
    val contentPadding: PaddingValues,
    val thumbMinHeight: Float
) {
    override fun toString(): String {
        val thumbMinHeightText = Dp(thumbMinHeight).toString()
        return "SeslScrollbarProperties(contentPadding=$contentPadding, thumbMinHeight=$thumbMinHeightText)"
    }
}
