/*
 * A NestedScrollView that keeps corner radii in a SpenRoundClipHelper and has that helper act on
 * the canvas on every draw. The setters only store values in the helper, so a change shows on the
 * next draw.
 */
package com.samsung.android.sdk.pen.setting.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.samsung.android.sdk.pen.setting.util.SpenRoundClipHelper

class SpenNestedScrollView : NestedScrollView {
    private val mRoundClipHelper = SpenRoundClipHelper()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    )

    override fun onDraw(canvas: Canvas) {
        // Runs before super.onDraw, so the helper's change to the canvas is in place when the base
        // class draws.
        mRoundClipHelper.applyRoundClip(canvas)
        super.onDraw(canvas)
    }

    fun setRadii(radii: FloatArray) {
        mRoundClipHelper.setCornerRadii(radii)
    }

    fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        mRoundClipHelper.setCorner(topLeft, topRight, bottomRight, bottomLeft)
    }

    fun setRadius(radius: Float) {
        mRoundClipHelper.setCorner(radius)
    }
}
