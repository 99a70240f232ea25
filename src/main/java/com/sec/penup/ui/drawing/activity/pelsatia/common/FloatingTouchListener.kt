/*
 * Turns raw touch events into drags of a floating panel. On down it records the offset between the
 * view's position and the finger and animates the view from 1 to 1.02. On move it keeps that
 * offset, so the grabbed point stays under the finger, and it lets the layout clamp the position.
 * On up the position is kept as screen ratios and the view animates back to 1. The offsets live in
 * the listener between events, so the moves of a gesture depend on its down having been seen
 * first.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.view.MotionEvent
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.quicktools.AnimationEndAction
import com.sec.penup.ui.drawing.activity.pelsatia.view.DrawingReference

// Mode 0 drags the layout's floating view, any other mode drags a DrawingReference.
class FloatingTouchListener(
    layout: FloatingFocusableFrameLayout,
    mode: Int,
) : View.OnTouchListener {
    private val mode: Int
    private val layout: FloatingFocusableFrameLayout
    /**
     * Offset example: view x 100 and finger rawX 300 give -200; moving the finger to 450 places
     * the view at 250.
     */
    private var lastTouchOffsetX = 0f
    private var lastTouchOffsetY = 0f

    init {
        this.mode = mode
        this.layout = layout
    }

    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        when (mode) {
            0 -> {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchOffsetX = layout.floatingView.x - event.rawX
                        lastTouchOffsetY = layout.floatingView.y - event.rawY
                        PelsaTiaUtils.animateValue(layout.floatingView, 1f, 1.02f, 450L)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val newX = event.rawX + lastTouchOffsetX
                        val newY = event.rawY + lastTouchOffsetY

                        // moveFloatingView may clamp the position, so the ratios below are read
                        // back from the view instead of taken from newX and newY.
                        layout.moveFloatingView(newX, newY, layout.floatingView)

                        val newXFinal = layout.floatingView.x
                        val newYFinal = layout.floatingView.y

                        // Ratios let the position survive a screen size change: x 540 over width
                        // 1080 stores 0.5, which becomes x 1000 on a 2000 wide screen.
                        layout.floatingXRatio = newXFinal / layout.screenWidth
                        layout.floatingYRatio = newYFinal / layout.screenHeight

                        layout.moved = true
                    }
                    MotionEvent.ACTION_UP -> {
                        layout.updateGestureExclusion()
                        if (layout.needAutoMoveAnimation) {
                            val screenWidth = UiUtils.getScreenWidth(layout.context).toFloat()
                            // width is 0 before the view is laid out, so the measured width stands
                            // in.
                            val viewWidth =
                                if (layout.floatingView.width > 0) {
                                    layout.floatingView.width.toFloat()
                                } else {
                                    layout.floatingView.measuredWidth.toFloat()
                                }
                            val viewX = layout.floatingView.x
                            val viewRight = viewX + viewWidth

                            // Slide the view back inside the screen when it sticks out on either side
                            val targetX =
                                if (viewX < 0) {
                                    0f
                                } else if (viewRight > screenWidth) {
                                    viewX - (viewRight - screenWidth)
                                } else {
                                    null
                                }

                            if (targetX != null) {
                                SpringAnimation(
                                    layout.floatingView,
                                    DynamicAnimation.X,
                                    targetX,
                                ).apply {
                                    // A damping ratio under 1 lets the spring overshoot before it
                                    // settles.
                                    spring.setStiffness(300f)
                                    spring.setDampingRatio(0.58f)
                                    addEndListener(AnimationEndAction(layout, targetX, 2))
                                    start()
                                }
                            }
                        }
                        PelsaTiaUtils.animateValue(layout.floatingView, 1.02f, 1f, 450L)
                    }
                }
            }
            else -> {
                // Modes other than 0 require the layout to be a DrawingReference; any other layout
                // throws ClassCastException here.
                val reference = layout as DrawingReference
                val binding = reference.binding
                if (binding.referenceEyedropperMarker.visibility ==
                    View.VISIBLE
                ) {
                    // Any touch while the eyedropper marker is visible leaves eyedropper mode
                    // before the drag is handled.
                    DrawingReference.exitEyedropperMode(reference)
                }

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastTouchOffsetX = binding.layout.x - event.rawX
                        lastTouchOffsetY = binding.layout.y - event.rawY
                        PelsaTiaUtils.animateValue(binding.layout, 1f, 1.02f, 450L)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val newX = event.rawX + lastTouchOffsetX
                        val newY = event.rawY + lastTouchOffsetY
                        // This branch moves binding.layout, not floatingView. It has no spring
                        // snap-back and leaves moved unchanged.
                        reference.moveFloatingView(newX, newY, binding.layout)
                    }
                    MotionEvent.ACTION_UP -> {
                        // The stored position follows the view only when the finger lifts, not
                        // during the move.
                        reference.floatingXRatio = binding.layout.x / reference.screenWidth
                        reference.floatingYRatio = binding.layout.y / reference.screenHeight
                        PelsaTiaUtils.animateValue(binding.layout, 1.02f, 1f, 450L)
                    }
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following move and up
        // events coming to this listener.
        return true
    }
}
