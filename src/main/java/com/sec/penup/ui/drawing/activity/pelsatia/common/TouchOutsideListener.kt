/*
 * Raises the target popup through the layer manager whenever the watched view is touched, with no
 * position check.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.view.MotionEvent
import android.view.View

class TouchOutsideListener(@JvmField val targetView: View) : View.OnTouchListener {

    override fun onTouch(v: View, ev: MotionEvent?): Boolean {
        PopupLayerManager.getInstance(v.context).dispatchTouch(targetView, false, null)
        // Returning false leaves the event for the view to handle.
        return false
    }
}
