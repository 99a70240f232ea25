/*
 * Lets the user resize the floating reference window by dragging one of its bottom corners. A down
 * event near a corner handle stores the corner in resizeMode, together with the raw touch point
 * and the starting size and x. Move events then size a separate resize frame from those values
 * while the real container's inner layout is hidden. Up or cancel copies the frame's size and
 * clamped x back to the container. The fields therefore carry state between the events of one
 * gesture, and only the pointer with id 0 is handled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.sec.penup.R

class ReferenceResizeListener(val reference: DrawingReference) : View.OnTouchListener {
    /**
     * Set by a matching down event and cleared on up, pointer up or cancel; while it is MODE_NONE,
     * move events are declined.
     */
    var resizeMode = MODE_NONE
    var touchStartX = 0f
    var touchStartY = 0f
    var startWidth = 0
    var startHeight = 0
    var startX = 0f

    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        val binding = reference.binding
        val pointerIndex = event.actionIndex

        // Events from any other pointer are declined, so a second finger cannot drive the resize.
        if (event.getPointerId(pointerIndex) != 0) return false

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // An invisible or fully transparent window never starts a resize.
                if (binding.layout.visibility == View.VISIBLE && binding.layout.alpha != 0f) {
                    // Handle positions are inset by cornerOffset from the container edges, and a
                    // touch counts as on a handle when it is within edgeMargin of it on both axes.
                    val right = binding.layout.x + binding.layout.width - reference.cornerOffset
                    val bottom = binding.layout.y + binding.layout.height - reference.cornerOffset

                    // Resizing starts only from one of the bottom corner handles
                    if (Math.abs(bottom.minus(event.y)) < reference.edgeMargin) {
                        // Left is tested first, so when both handles are within reach the
                        // bottom-left one wins.
                        if (Math.abs(binding.layout.x + reference.cornerOffset - event.x) <
                            reference.edgeMargin
                        ) {
                            resizeMode = MODE_RESIZE_BOTTOM_LEFT
                        } else if (Math.abs(right - event.x) < reference.edgeMargin) {
                            resizeMode = MODE_RESIZE_BOTTOM_RIGHT
                        }
                    }

                    if (resizeMode != MODE_NONE) {
                        if (binding.referenceEyedropperMarker.visibility == View.VISIBLE) {
                            DrawingReference.exitEyedropperMode(reference)
                        }

                        // The drag deltas use raw coordinates, while the hit test above used the
                        // event's view-relative x and y.
                        touchStartX = event.rawX
                        touchStartY = event.rawY
                        startWidth = binding.layout.width
                        startHeight = binding.layout.height
                        startX = binding.layout.x
                        return true
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (resizeMode == MODE_NONE) return false

                binding.resizeLayout.visibility = View.VISIBLE
                binding.innerLayout.visibility = View.INVISIBLE

                reference.hideButtons()

                when (resizeMode) {
                    MODE_RESIZE_BOTTOM_RIGHT -> {
                        // Example: start width 400, touchStartX 100 and rawX 150 give 450 before
                        // clampWidth.
                        binding.resizeLayout.layoutParams.width =
                            reference.clampWidth((event.rawX + startWidth - touchStartX).toInt())
                        binding.resizeLayout.layoutParams.height =
                            reference.clampHeight((event.rawY + startHeight - touchStartY).toInt())
                    }
                    MODE_RESIZE_BOTTOM_LEFT -> {
                        binding.resizeLayout.layoutParams.width =
                            reference.clampWidth((startWidth + touchStartX - event.rawX).toInt())
                        // Shifts the frame left by however much the clamped width grew, which
                        // keeps its right edge fixed: startX 200 with the width going from 400 to
                        // 450 gives x 150.
                        binding.resizeLayout.x = startX - (binding.resizeLayout.layoutParams.width - startWidth)
                        binding.resizeLayout.layoutParams.height =
                            reference.clampHeight((event.rawY + startHeight - touchStartY).toInt())
                    }
                }

                // Compares the measured sizes from the last layout pass, not the layout params
                // just set; the red background shows that both axes are at the minimum size.
                if (binding.resizeLayout.width == reference.minWindowSize &&
                    binding.resizeLayout.height == reference.minWindowSize
                ) {
                    binding.resizeLayout.setBackgroundResource(R.drawable.drawing_reference_resize_red_bg)
                } else {
                    binding.resizeLayout.setBackgroundResource(R.drawable.drawing_reference_resize_blue_bg)
                }
                binding.resizeLayout.requestLayout()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                if (resizeMode != MODE_NONE) {
                    // Cleared first, so the next gesture starts with no mode.
                    resizeMode = MODE_NONE
                    binding.resizeLayout.visibility = View.GONE
                    binding.innerLayout.visibility = View.VISIBLE

                    // Apply the size and position of the resize frame to the reference container
                    binding.layout.layoutParams.width = binding.resizeLayout.layoutParams.width
                    binding.layout.layoutParams.height = binding.resizeLayout.layoutParams.height
                    binding.layout.requestLayout()
                    // x is clamped only here, at the end of the gesture, and written to both views
                    // so the frame starts aligned with the container next time.
                    val newX = reference.clampX(binding.resizeLayout, binding.resizeLayout.x)
                    binding.layout.x = newX
                    binding.resizeLayout.x = newX
                    binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    return true
                }
            }
        }
        // Returning false for unhandled events leaves them to other handlers.
        return false
    }

    companion object {
        private const val MODE_NONE = 0
        private const val MODE_RESIZE_BOTTOM_LEFT = 1
        private const val MODE_RESIZE_BOTTOM_RIGHT = 2
    }
}
