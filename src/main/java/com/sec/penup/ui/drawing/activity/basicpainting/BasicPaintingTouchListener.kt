/*
 * Touch listener for the basic painting activity that never consumes events, since it returns
 * false, so every touch goes on to the view's other handlers.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.view.MotionEvent
import android.view.View

class BasicPaintingTouchListener(
    val activity: SpenBasicPaintingBaseActivity,
) : View.OnTouchListener {
    override fun onTouch(
        view: View?,
        event: MotionEvent,
    ): Boolean {
        val javaClass: Class<*>
        if (event.action == MotionEvent.ACTION_DOWN) {
            javaClass = activity.javaClass
        }
        return false
    }
}
