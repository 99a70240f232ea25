/*
 * Nested scroll view that leaves multi-finger gestures to its children. isMultiTouch is shared by
 * the intercept and touch paths and cleared when the gesture ends. Content that cannot scroll
 * either way is never intercepted.
 */
package com.sec.penup.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * Nested scrollview that does not scroll while a multi-touch gesture is in progress
 */
class ZoomableNestedScrollView : NestedScrollView {
    private var isMultiTouch = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> isMultiTouch = false
                // pointerCount still includes the finger being lifted. A count of 2 means one
                // finger remains, so the flag clears; a count of 3 leaves two fingers down and
                // keeps it.
                MotionEvent.ACTION_POINTER_UP -> if (ev.pointerCount <= 2) isMultiTouch = false
                MotionEvent.ACTION_POINTER_DOWN -> {
                    isMultiTouch = true
                    // Declining to intercept when the second finger lands lets the child receive
                    // both pointers.
                    return false
                }
            }
            if (!isMultiTouch) {
                return super.onInterceptTouchEvent(ev)
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isMultiTouch = false
            MotionEvent.ACTION_POINTER_UP -> if (ev.pointerCount <= 2) isMultiTouch = false
            MotionEvent.ACTION_POINTER_DOWN -> isMultiTouch = true
        }
        return if (isMultiTouch) {
            false
        } else super.onTouchEvent(ev)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}
}
