package com.sec.penup.ui.common

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import kotlin.math.sqrt
import androidx.picker.widget.IndexedTouchListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.MultiCallbackAdapter

class ZoomableImageView(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    var mode = MODE_NONE
    var lastTapTime: Long = 0
    /** The primary pointer at the second finger's down, as x, x, y, y. */
    var matrixValues: FloatArray? = null

    private val matrix = Matrix()
    val savedMatrix = Matrix()
    /** The matrix the zoom touch applies to the image. */
    val touchMatrix = Matrix()

    val startPoint = PointF()
    val midPoint = PointF()

    /** The finger spacing a zoom is measured against. */
    var scale = 1f
    var listener: MultiCallbackAdapter? = null

    /**
     * apply registers the listener on this view during construction, so touches reach it once the
     * view exists.
     */
    val touchListener = IndexedTouchListener(this, 9).apply {
        setOnTouchListener(this)
    }

    companion object {

        const val MODE_NONE = 0

        /**
         * Distance between the first two pointers, so at least two must be down. Example: (0,0)
         * and (3,4) give 5.
         */
        @JvmStatic
        fun pointerDistance(event: MotionEvent): Float {
            val x = event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            return sqrt(x * x + y * y)
        }
    }
}
