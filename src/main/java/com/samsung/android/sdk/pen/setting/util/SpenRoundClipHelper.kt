package com.samsung.android.sdk.pen.setting.util

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

/**
 * Clips a view's drawing to a rectangle with rounded corners. The radii are in the order of
 * Path.addRoundRect: top-left, top-right, bottom-right, bottom-left, each as an x, y pair.
 */
class SpenRoundClipHelper {
    private val mRadii = FloatArray(8)
    private val mPath = Path()
    private val mRect = RectF()

    fun setCorner(radius: Float) {
        mRadii.fill(radius)
    }

    fun setCorner(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        setCornerRadii(floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft))
    }

    /** Fewer than eight values leave the corners as they are. */
    fun setCornerRadii(radii: FloatArray) {
        if (radii.size < 8) return
        System.arraycopy(radii, 0, mRadii, 0, 8)
    }

    /** With all corners square the canvas is left unclipped. */
    fun applyRoundClip(canvas: Canvas) {
        if (mRadii.all { it == 0f }) return
        mRect.set(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        mPath.reset()
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW)
        canvas.clipPath(mPath)
    }
}
