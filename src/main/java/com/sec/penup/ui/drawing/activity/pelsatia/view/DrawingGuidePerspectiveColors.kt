/*
 * Copies each perspective guide line color from the shared guide state onto the surface view by
 * index.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.ui.graphics.toArgb
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import guide.ImageUtils

fun applyPerspectiveGuideColors(
    view: SpenPelsaTiaSurfaceView
) {
    val colorValues = ImageUtils.guideState.perspectiveData.value.guideLineColorValues
    // The list position becomes the guide line index, and each stored value goes through
    // getWrappedColor and then toArgb.
    colorValues.forEachIndexed { index, i ->
        view.setPerspectiveGuideColor(
            index,
            ImageUtils.getWrappedColor(i).toArgb()
        )
    }
}
