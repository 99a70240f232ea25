/*
 * Turns one-finger drags into panning and two-finger pinches into zooming of a ZoomPanController.
 * Every event first goes to a GestureDetector bound to a kind-0 TapGestureListener, which handles
 * double taps using transform and touchState. touchState 0 means idle, 1 panning and 2 pinching.
 * Pointer-down records the pinch start, and later moves apply their change relative to the last
 * event.
 */
package app.artwork

import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import kotlin.math.sqrt

class ZoomPanTouchListener(contentView: View?, container: FrameLayout) : View.OnTouchListener {
    /**
     * A null contentView throws here.
     */
    val transform = ZoomPanController(contentView!!, container)
    val gestureDetector = GestureDetector(container.context, TapGestureListener(this, 0))
    var touchState = 0
    val startPoint = PointF()
    val midPoint = PointF()
    var pinchDistance = 1.0

    companion object {
        @JvmStatic
        fun distanceBetweenPointers(event: MotionEvent): Double {
            // With fewer than two pointers the result is 0.
            val x = if (event.pointerCount >= 2) (event.getX(0) - event.getX(1)).toDouble() else 0.0
            val y = if (event.pointerCount >= 2) (event.getY(0) - event.getY(1)).toDouble() else 0.0
            return sqrt(y * y + x * x)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                startPoint.set(event.x, event.y)
                touchState = 1
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchState == 1) {
                    // Pan adds only the movement since the last event, because startPoint is reset
                    // after each move.
                    transform.mPan.x += event.x - startPoint.x
                    transform.mPan.y += event.y - startPoint.y
                    transform.applyBounds()
                    startPoint.set(event.x, event.y)
                } else if (touchState == 2) {
                    val distance = distanceBetweenPointers(event)
                    // Distances at or below 10 are ignored, which keeps the divisor from nearing
                    // zero.
                    if (distance > 10.0) {
                        // Pinching from 100 to 120 gives scale 1.2, and then 120 to 150 gives
                        // 1.25. The product, 1.5, equals 150/100. midPoint stays fixed from
                        // pointer-down.
                        val scale = distance / pinchDistance
                        pinchDistance = distance
                        transform.zoomAt(scale, midPoint)
                    }
                }
            }
            // Lifting any finger ends panning and pinching, and the remaining finger does not pan
            // until a new down.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> touchState = 0
            MotionEvent.ACTION_POINTER_DOWN -> {
                pinchDistance = distanceBetweenPointers(event)
                // Two pointers closer than 10 do not start a pinch.
                if (pinchDistance > 10.0) {
                    midPoint.set((event.getX(0) + event.getX(1)) / 2.0f,
                        (event.getY(0) + event.getY(1)) / 2.0f)
                    touchState = 2
                }
            }
        }
        // Every event is consumed.
        return true
    }
}
