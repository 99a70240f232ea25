/*
 * Tracks hover events on a view, setting the model's hover flag and pointer icon, and hands hover
 * exit to HoverDelayHandler after a timer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.view.MotionEvent
import android.view.PointerIcon
import android.view.View
import io.reactivex.internal.observers.ConsumerSingleObserver

import java.util.concurrent.TimeUnit

class HoverListener(val facade: PaintingModel) : View.OnHoverListener {

    override fun onHover(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_ENTER -> {
                facade.isHovering = true
                // The grab icon appears only while useGrabPointer is set, otherwise the arrow.
                facade.setPointerIconType(if (facade.useGrabPointer) PointerIcon.TYPE_GRAB else PointerIcon.TYPE_ARROW)
            }
            MotionEvent.ACTION_HOVER_EXIT -> {
                // Hover exit is handled after a 100 ms delay
                io.reactivex.Single.timer(100L, TimeUnit.MILLISECONDS)
                        .subscribe(ConsumerSingleObserver(FunctionConsumer(1, HoverDelayHandler(facade)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING))
            }
            else -> facade.isHovering = false
        }
        // Returning false leaves the event unconsumed, so the view's own hover handling still
        // runs.
        return false
    }
}
