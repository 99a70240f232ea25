/*
 * Ties a FloatingActionButton to vertical nested scrolling in a CoordinatorLayout. While content
 * scrolls the button is hidden and any pending HIDE_FAB message is removed. When scrolling stops,
 * the button is stored in lastButton and HIDE_FAB is queued one second later on a main-looper
 * handler. Every callback casts its child to FloatingActionButton, so attaching this behavior to
 * another view type throws ClassCastException.
 */
package com.sec.penup.winset.floatingbutton

import messages.DelayedHandler
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class FloatingActionButtonBehavior : CoordinatorLayout.Behavior<View> {

    var lastButton: FloatingActionButton? = null
    private val handler: DelayedHandler = DelayedHandler(this, Looper.getMainLooper(), 3)

    constructor()
    constructor(context: Context?, attrs: AttributeSet?)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View,
        target: View, axes: Int, type: Int
    ): Boolean {
        val button = child as FloatingActionButton
        // Accepts only a purely vertical scroll. Returning false stops the other nested-scroll
        // callbacks for that gesture.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        val button = child as FloatingActionButton
        super.onStopNestedScroll(
            coordinatorLayout, button, target,
            type
        )
        lastButton = button
        val message = handler.obtainMessage(HIDE_FAB)
        // A scroll resuming within the 1000 ms delay removes this message in onNestedScroll before
        // it is handled.
        handler.sendMessageDelayed(message, 1000)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: View, target: View,
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int, consumed: IntArray
    ) {
        val button = child as FloatingActionButton
        super.onNestedScroll(
            coordinatorLayout, button, target, dxConsumed,
            dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed
        )
        if (handler.hasMessages(HIDE_FAB)) {
            handler.removeMessages(HIDE_FAB)
        }
        // hide would also act on a GONE button, so only a VISIBLE one is hidden here.
        if (button.visibility == View.VISIBLE) {
            button.hide()
        }
    }

    companion object {
        private const val HIDE_FAB = 1
    }

}
