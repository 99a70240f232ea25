package com.sec.penup.ui.common

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.sqrt
import listeners.ZoomTouchListener

class ZoomableImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    var mode = MODE_NONE
    var lastTapTime: Long = 0
    var lastEvent: FloatArray? = null

    private val matrix = Matrix()
    val savedMatrix = Matrix()
    private val startMatrix = Matrix()

    val startPoint = PointF()
    val midPoint = PointF()

    private var currentScale = 1f
    var listener: ZoomListener? = null

    /**
     * apply registers the listener on this view during construction, so touches reach it once the
     * view exists.
     */
    val touchListener = ZoomTouchListener(this, 7).apply {
        setOnTouchListener(this)
    }

    fun setListener(listener: ZoomListener?) {
        this.listener = listener
    }

    companion object {

        const val MODE_NONE = 0

        /**
         * Distance between the first two pointers, so at least two must be down. Example: (0,0)
         * and (3,4) give 5.
         */
        fun getPointerSpacing(event: MotionEvent): Float {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            return sqrt(x * x + y * y)
        }
    }
}
