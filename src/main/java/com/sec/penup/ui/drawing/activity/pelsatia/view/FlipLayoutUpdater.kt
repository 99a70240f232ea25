/*
 * Places the flip transform layout centred under the given bounds, pushes it further down by its
 * own height in some cases, and clamps it through the owner. When that happens it sets flippedFlag
 * so a MenuLayoutUpdater holding the same ref can follow.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.RectF
import com.sec.penup.R
import kotlin.jvm.internal.Ref

class FlipLayoutUpdater(
    val owner: ProTransformController,
    val bounds: RectF,
    val horizontalMargin: Int,
    val verticalGap: Int,
    val flippedFlag: Ref.BooleanRef,
    val edgeLimit: Int,
    val visibility: Int,
) : Runnable {
    override fun run() {
        owner.flipTransformLayout.let { layout ->
            if (layout.measuredWidth <= 0 || layout.measuredHeight <= 0) {
                // An unmeasured layout would report zero size and break the centring below.
                val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
                layout.measure(widthSpec, widthSpec)
            }
            val centerX = bounds.centerX() + ProTransformController.getParentPaddingLeft(layout)
            // Bounds centre 300, left padding 0 and width 200 give 200 before clamping.
            var candidateX = centerX - (layout.measuredWidth / 2f)
            candidateX = owner.clampViewX(layout, candidateX, horizontalMargin)
            layout.x = candidateX

            var candidateY = bounds.bottom + ProTransformController.getParentPaddingTop(layout) + verticalGap
            // Upside-down rotation or too little room above the bounds pushes the layout further down
            if (owner.lastMode in 135..225 || bounds.top < owner.activity.resources.getDimensionPixelSize(R.dimen.drawing_rotation_transform_height)) {
                candidateY += layout.measuredHeight
                // Only ever set to true here, never cleared.
                flippedFlag.element = true
            }
            candidateY = owner.clampViewY(layout, candidateY, edgeLimit)
            layout.y = candidateY
            layout.visibility = visibility
        }
    }
}
