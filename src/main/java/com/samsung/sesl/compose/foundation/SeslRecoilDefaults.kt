/*
 * Declares the LocalRecoilConfiguration composition local, which SeslRecoilNode reads. It also
 * computes the rectangle covered by recoil feedback, which is the draw area grown by a padding
 * margin on each side.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.y2_2
import androidx.compose.ui.graphics.drawscope.DrawScope
import geometry.BoundsRect
import rects.RectFactory

val LocalRecoilConfiguration: y2_2 = y2_2(VectorPathProvider(1))

fun calculateRecoilBounds(drawScope: DrawScope, margin: PaddingValues): BoundsRect {
    // Left and right are resolved with the draw scope's layout direction, so in RTL the start
    // padding ends up on the right.
    val left = margin.calculateLeftPadding(drawScope.layoutDirection)
    val right = margin.calculateRightPadding(drawScope.layoutDirection)
    val top = margin.calculateTopPadding()
    val bottom = margin.calculateBottomPadding()

    // The bounds extend past the draw area by the margin on every side
    val focusLeft = -drawScope.n0(left)
    val focusTop = -drawScope.n0(top)
    val focusRight = drawScope.size.width + drawScope.L(left + right)
    val focusBottom = drawScope.size.height + drawScope.L(top + bottom)
    return RectFactory.fromOffsetAndSize(
        focusLeft.toRawBits().toLong() shl 32 or (focusTop.toRawBits().toLong() and 0xFFFFFFFFL),
        focusRight.toRawBits().toLong() shl 32 or (focusBottom.toRawBits().toLong() and 0xFFFFFFFFL)
    )
}
