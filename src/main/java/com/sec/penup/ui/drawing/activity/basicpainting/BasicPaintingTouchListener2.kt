/*
 * Touch listener that in mode 0 consumes touches while the basic drawing animation's sub menu is
 * hidden and lets them through while it is shown.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.view.MotionEvent
import android.view.View

class BasicPaintingTouchListener2(
    private val activity: SpenBasicPaintingBaseLayoutInitializeActivity,
    private val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                return !activity.basicDrawingAnimation.subMenuShown
            }

            else -> {
                if (event != null) {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                    } else if (event.action == MotionEvent.ACTION_UP) {
                    }
                }
            }
        }

        // Modes other than 0 always reach this line, so they never consume the touch.
        return false
    }
}
