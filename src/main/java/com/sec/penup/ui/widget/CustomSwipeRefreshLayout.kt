/*
 * Refreshing layout that lets go of a gesture once the finger moves sideways past the touch slop,
 * so horizontal scrolling inside it keeps the drag. Separately, setEnableRefresh together with an
 * active refresh gates whether nested scrolls start.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class CustomSwipeRefreshLayout : SwipeRefreshLayout {
    /**
     * Distance in pixels a horizontal move must exceed before the gesture counts as a sideways
     * drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var initialTouchX: Float = 0f
    private var isDragging: Boolean = false

    private var refreshEnabled: Boolean = true

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The x read from this copy equals event.x; the copy is recycled straight away.
                val copy = MotionEvent.obtain(event)
                initialTouchX = copy.x
                copy.recycle()
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(event.x - initialTouchX)

                // Once dragging, every later MOVE returns false without reaching super until the
                // next DOWN resets the flag. Example: with slop 24, a DOWN at x 100 and a MOVE at
                // 130 give dx 30, which starts the drag.
                if (isDragging || dx > touchSlop) {
                    isDragging = true
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    /**
     * Nested scrolls start only when refresh is enabled and no refresh is running.
     */
    override fun onStartNestedScroll(
        child: View,
        target: View,
        nestedScrollAxes: Int,
    ): Boolean = refreshEnabled && !isRefreshing && super.onStartNestedScroll(child, target, nestedScrollAxes)

    /**
     * Read only by onStartNestedScroll; the touch interception above ignores it.
     */
    fun setEnableRefresh(enable: Boolean) {
        refreshEnabled = enable
    }
}
