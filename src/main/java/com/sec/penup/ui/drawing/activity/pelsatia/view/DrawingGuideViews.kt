package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/**
 * Views of the guide screen that wrap other content.
 */
object DrawingGuideViews {

    /** Draws content and reports its measured size in pixels each time it changes. */
    @Composable
    fun measuredPopup(onSizeChanged: (IntSize) -> Unit, content: @Composable () -> Unit) {
        Box(modifier = Modifier.onSizeChanged(onSizeChanged)) {
            content()
        }
    }
}
