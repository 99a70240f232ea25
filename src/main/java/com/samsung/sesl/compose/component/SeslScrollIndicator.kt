package com.samsung.sesl.compose.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The one UI scroll indicator of a scrolling column: a thin thumb along the container's height
 * whose length is the visible share of the content and whose place follows the scroll position.
 * Nothing is drawn while the content fits.
 */
@Composable
fun SeslScrollIndicator(state: ScrollState, modifier: Modifier = Modifier) {
    if (state.maxValue <= 0 || state.maxValue == Int.MAX_VALUE) return
    Canvas(modifier = modifier.fillMaxHeight().width(4.dp)) {
        val viewport = size.height
        // A viewport of 1000 over 3000 of content gives a thumb of a third of the height.
        val thumbHeight = maxOf(viewport * viewport / (viewport + state.maxValue), 16.dp.toPx())
        val top = (viewport - thumbHeight) * state.value / state.maxValue
        drawRoundRect(
            color = Color.Gray.copy(alpha = 0.5f),
            topLeft = Offset(0f, top),
            size = Size(size.width, thumbHeight),
            cornerRadius = CornerRadius(size.width / 2, size.width / 2),
        )
    }
}
