/*
 * Reports every long click as handled and does nothing else.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View

class LongClickConsumer : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        return true
    }
}
