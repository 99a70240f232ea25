/*
 * Keeps scaleRef equal to the provider's scale divided by the positioner's ratio, updated on every
 * position change.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import kotlin.jvm.internal.Ref.FloatRef

class ZoomScaleListener(
    val scaleRef: FloatRef,
    val scaleProvider: () -> Any?,
) : SpenIPaintingPositioner.PositionChangedListener {
    override fun onPositionChanged(
        x: Float,
        y: Float,
        ratio: Float,
        angle: Float,
    ) {
        // Example: provider 2, ratio 4 gives 0.5.
        scaleRef.element =
            (scaleProvider.invoke() as Number).toFloat() / ratio
    }
}
