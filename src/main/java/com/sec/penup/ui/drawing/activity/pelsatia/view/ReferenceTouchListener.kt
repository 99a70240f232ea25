/*
 * Consumes every touch on its view, and each event asks the reference to show itself temporarily.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.view.MotionEvent
import android.view.View

class ReferenceTouchListener(private val reference: DrawingReference) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        reference.showReferenceTemporarily()
        return true
    }
}
