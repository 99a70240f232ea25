/*
 * Allocates a zeroed int array sized by element 0 of the given point list, for the caller to copy
 * into.
 */
package com.sec.penup.ui.drawing.tool

class MaskPointBuffer(
    maskId: Int,
    maskPoints: IntArray,
) {
    @JvmField val maskPoints: IntArray = IntArray(maskPoints[0])
}
