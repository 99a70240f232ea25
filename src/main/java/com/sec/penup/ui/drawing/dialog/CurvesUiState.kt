/*
 * Holds the active curves channel and the master, red, green and blue control points.
 */
package com.sec.penup.ui.drawing.dialog

import android.graphics.PointF

data class CurvesUiState(
    val activeChannel: CurvesView.Channel,
    val masterPoints: List<PointF>,
    val redPoints: List<PointF>,
    val greenPoints: List<PointF>,
    val bluePoints: List<PointF>
)
