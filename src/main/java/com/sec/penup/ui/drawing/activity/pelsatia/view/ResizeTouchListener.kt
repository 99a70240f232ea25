/*
 * Resizes the reference panel by dragging a bottom corner, with resizeLayout as a preview frame
 * during the drag. ACTION_DOWN arms the gesture near a corner and snapshots the start values.
 * ACTION_MOVE sizes only the preview. ACTION_UP copies the preview's size to the panel and aligns
 * both x positions, while ACTION_CANCEL drops the preview. Only pointer id 0 is handled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.sec.penup.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

// Resizes the reference panel by dragging one of its bottom corners.
class ResizeTouchListener(private val reference: DrawingReference) : View.OnTouchListener {

    /**
     * NONE between gestures. It is set only on ACTION_DOWN near a bottom corner and cleared on up
     * or cancel.
     */
    private var resizeEdge = NONE
    /**
     * These raw screen coordinates and panel values are captured on ACTION_DOWN, and every move
     * computes from them rather than from the previous move.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var startWidth = 0
    private var startHeight = 0
    private var startX = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val pointerId = event.getPointerId(event.actionIndex)
        // Events from any other pointer are not consumed, so a second finger cannot drive the
        // resize.
        if (pointerId != 0) return false
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                resizeEdge = NONE
                val binding = reference.mBinding
                val panelBottom = binding.panelLayout.y + binding.panelLayout.height
                val panelLeft = binding.panelLayout.x
                val panelRight = binding.panelLayout.x + binding.panelLayout.width
                // The hit test uses view-local coordinates against points inset by
                // resizeHandleInset. The vertical check must pass first, and the left corner wins
                // if both corners are in range.
                if (abs(panelBottom - reference.resizeHandleInset - event.y) < reference.resizeTouchRange) {
                    if (abs(panelLeft + reference.resizeHandleInset - event.x) < reference.resizeTouchRange) {
                        resizeEdge = LEFT
                    } else if (abs(panelRight - reference.resizeHandleInset - event.x) < reference.resizeTouchRange) {
                        resizeEdge = RIGHT
                    }
                }
                if (resizeEdge == NONE) return false
                if (binding.toolbar.visibility == View.VISIBLE) {
                    // An open eyedropper is closed before resizing starts.
                    DrawingReference.resetEyedropper(reference)
                }
                touchDownX = event.rawX
                touchDownY = event.rawY
                startWidth = binding.panelLayout.width
                startHeight = binding.panelLayout.height
                startX = binding.panelLayout.x
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (resizeEdge == NONE) return false
                val binding = reference.mBinding
                binding.resizeLayout.visibility = View.VISIBLE
                binding.ringContainerTablet.visibility = View.INVISIBLE
                reference.hideHintViews()
                if (resizeEdge == RIGHT) {
                    // Width grows with a rightward drag. For example, startWidth 400, touchDownX
                    // 1000 and rawX 1100 give 500, which is then clamped to [initialSize,
                    // maxWidth].
                    val newWidth = (event.rawX + startWidth - touchDownX).toInt()
                    binding.resizeLayout.layoutParams.width =
                        min(max(newWidth, reference.initialSize), reference.maxWidth)
                    binding.resizeLayout.layoutParams.height =
                        reference.clampHeight((event.rawY + startHeight - touchDownY).toInt())
                } else if (resizeEdge == LEFT) {
                    // Width grows with a leftward drag. For example, startWidth 400, touchDownX
                    // 1000 and rawX 900 give 500.
                    val newWidth = (startWidth + touchDownX - event.rawX).toInt()
                    val clampedWidth = min(max(newWidth, reference.initialSize), reference.maxWidth)
                    binding.resizeLayout.layoutParams.width =
                        clampedWidth
                    val diffWidth = clampedWidth - startWidth
                    // Moving x left by the clamped growth keeps the right edge fixed. A growth of
                    // 100 puts the frame at startX - 100, and once clamping stops the growth, x
                    // stops too.
                    binding.resizeLayout.x = startX - diffWidth
                    binding.resizeLayout.layoutParams.height =
                        reference.clampHeight((event.rawY + startHeight - touchDownY).toInt())
                }
                val frame = binding.resizeLayout
                // View width and height are the last laid-out size, not the layoutParams just set.
                if (frame.width == reference.initialSize && frame.height == reference.initialSize) {
                    frame.setBackgroundResource(R.drawable.reference_color_frame_minimum_background)
                } else {
                    frame.setBackgroundResource(R.drawable.reference_color_frame_background)
                }
                binding.resizeLayout.requestLayout()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                if (resizeEdge == NONE) return false
                resizeEdge = NONE
                val binding = reference.mBinding
                binding.resizeLayout.visibility = View.GONE
                binding.ringContainerTablet.visibility = View.VISIBLE
                // The panel takes the preview frame's laid-out size from the last layout pass of
                // the drag.
                binding.panelLayout.layoutParams.width = binding.resizeLayout.width
                binding.panelLayout.layoutParams.height =
                    binding.resizeLayout.height
                binding.panelLayout.requestLayout()
                var newX = binding.resizeLayout.x
                val frame = binding.resizeLayout
                // The preview's x may have moved during a left-corner drag. It is clamped and then
                // given to both views so they stay aligned.
                newX = reference.clampX(frame, newX)
                binding.panelLayout.x = newX
                binding.resizeLayout.x = newX
                binding.zoomImage.scaleType = ImageView.ScaleType.FIT_CENTER
                return true
            }

            MotionEvent.ACTION_CANCEL -> {
                if (resizeEdge == NONE) return false
                resizeEdge = NONE
                val binding = reference.mBinding
                binding.resizeLayout.visibility = View.GONE
                binding.ringContainerTablet.visibility = View.VISIBLE
                // Cancel keeps the panel's old size and returns the preview to the panel's x.
                binding.resizeLayout.x = binding.panelLayout.x
                return true
            }
        }
        // Other actions, such as ACTION_POINTER_DOWN, are not consumed.
        return false
    }

    companion object {
        private const val NONE = 0
        private const val LEFT = 1
        private const val RIGHT = 2
    }
}
