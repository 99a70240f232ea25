/*
 * Sends a click on a palette view to the adapter's optional listener, and the mode set at
 * construction decides how the clicked view's tag is read.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import app.analytics.DispatchFunction
import com.sec.penup.common.DeleteFunction
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChipItem

class ColorClickListener(@JvmField val owner: PaletteAdapter, @JvmField val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // Mode 0 expects the tag to be a plain Int color, while any other mode expects a
            // ColorChipItem and takes its color.
            0 -> {
                if (view != null) {
                    val tag = view.tag
                    val color = tag as Int
                    owner.listener.ifPresent(ListenerConsumer(DeleteFunction(color, 5), 0))
                }
            }
            else -> {
                val tag = view!!.tag
                val color = (tag as ColorChipItem).color
                // Chip clicks are dropped while the adapter is in edit mode.
                if (!owner.editMode) {
                    owner.listener.ifPresent(ListenerConsumer(DispatchFunction(color, owner, 3), 1))
                }
            }
        }
    }
}
