/*
 * Recolors the perspective guide lines on the surface view from the current PerspectiveData,
 * reading the state's value once per call.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.toArgb
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.model.DrawingGuideData.PerspectiveData
import com.sec.penup.model.DrawingGuideStore

fun applyPerspectiveGuideColors(
        perspectiveData: MutableState<PerspectiveData>,
        view: SpenPelsaTiaSurfaceView
) {
    // PerspectiveData 기반으로 가이드라인 색상 보간
    perspectiveData.value.guideLineColorValues.forEachIndexed {
        colorIndex,
        zPosition ->
        val interpolatedColor = DrawingGuideStore.interpolateColor(zPosition)
        // The list index is used as the guide index, so the first value colors guide 0, and
        // interpolateColor receives each value as a z position.
        view.setPerspectiveGuideColor(colorIndex, interpolatedColor.toArgb())
    }
}
