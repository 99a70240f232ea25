/*
 * Places the menu transform layout centred above the given bounds, lifted by bottomOffset, then
 * clamps it through the owner and applies the visibility. If flippedFlag is set it moves down by
 * its own height.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.RectF
import kotlin.jvm.internal.Ref

class MenuLayoutUpdater(
    val owner: ProTransformController,
    val bounds: RectF,
    val horizontalMargin: Int,
    val verticalGap: Int,
    val bottomOffset: Ref.IntRef,
    val flippedFlag: Ref.BooleanRef,
    val edgeLimit: Int,
    val visibility: Int,
) : Runnable {
    override fun run() {
        owner.menuTransformLayout.let { layout ->
            if (layout.measuredWidth <= 0 || layout.measuredHeight <= 0) {
                // Measures first so the centring and height offsets below are not computed from
                // zero sizes.
                val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
                layout.measure(widthSpec, widthSpec)
            }
            val centerX = bounds.centerX() + ProTransformController.getParentPaddingLeft(layout)
            var candidateX = centerX - (layout.measuredWidth / 2f)
            candidateX = owner.clampViewX(layout, candidateX, horizontalMargin)
            layout.x = candidateX

            // Top 500, height 80, gap 16 and offset 10 give 394.
            var candidateY = bounds.top - layout.measuredHeight - verticalGap - bottomOffset.element
            if (flippedFlag.element) {
                // With the earlier numbers this gives 474.
                candidateY += layout.measuredHeight
            }
            candidateY = owner.clampViewY(layout, candidateY, edgeLimit)
            layout.y = candidateY
            layout.visibility = visibility
        }
    }
}
