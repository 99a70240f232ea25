/*
 * A RecyclerView whose drawing goes through a SpenRoundClipHelper. Each constructor creates its
 * own helper. The setRadius overloads pass corner radii to that helper. onDraw hands the helper
 * the canvas before the list draws.
 */
package com.samsung.android.sdk.pen.setting.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sdk.pen.setting.util.SpenRoundClipHelper

class SpenRecyclerView : RecyclerView {
    private val mRoundClipHelper: SpenRoundClipHelper

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mRoundClipHelper = SpenRoundClipHelper()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mRoundClipHelper = SpenRoundClipHelper()
    }

    constructor(context: Context) : super(context, null) {
        mRoundClipHelper = SpenRoundClipHelper()
    }

    fun setRadius(radius: Float) {
        mRoundClipHelper.setCorner(radius)
    }

    /**
     * Each corner can take its own radius, passed to the helper in the order top-left, top-right,
     * bottom-left, bottom-right.
     */
    fun setRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        mRoundClipHelper.setCorner(topLeft, topRight, bottomLeft, bottomRight)
    }

    override fun onDraw(canvas: Canvas) {
        // The helper gets the canvas before super.onDraw, so whatever it sets on the canvas is
        // already in place when the list draws itself.
        mRoundClipHelper.applyRoundClip(canvas)
        super.onDraw(canvas)
    }
}
