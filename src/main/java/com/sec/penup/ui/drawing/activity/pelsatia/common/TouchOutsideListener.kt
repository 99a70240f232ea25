package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.view.MotionEvent
import android.view.View
import org.bouncycastle.i18n.a_2

class TouchOutsideListener(@JvmField val targetView: View) : View.OnTouchListener {

    override fun onTouch(v: View, ev: MotionEvent?): Boolean {
        a_2.getPopupLayerManager(v.context).dispatchTouch(targetView, false, null)
        // Returning false lets the touched view still handle the event.
        return false
    }
}
