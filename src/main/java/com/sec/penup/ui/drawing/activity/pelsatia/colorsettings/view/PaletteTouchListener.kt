/*
 * Starts a drag of its view holder through the fragment's ItemTouchHelper on every touch event,
 * but only when the adapter has a palette listener and that fragment's helper is set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper

internal class PaletteTouchListener(private val adapter: ColorPaletteListAdapter, private val holder: ColorItemViewHolder) :
    View.OnTouchListener {
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        val listener = adapter.paletteListener
        if (listener != null) {
            val helper: ItemTouchHelper? = listener.fragment.itemTouchHelper
            helper?.startDrag(holder)
        }
        // Returns false, so the touch is not consumed and the view's other handling of the event
        // still runs.
        return false
    }

}
