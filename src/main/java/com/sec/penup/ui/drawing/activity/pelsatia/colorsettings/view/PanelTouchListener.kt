package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import app.listeners.ColorUtils

/**
 * kind decides what owner is cast to: 0 is ColorPaletteAdapter, anything else but 1 is
 * ScrollView. An owner of another type throws ClassCastException.
 */
class PanelTouchListener(private val owner: Any, private val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (this.kind) {
            0 -> {
                val adapter = owner as ColorPaletteAdapter
                if (!adapter.editMode) {
                    ColorUtils.handleTouch(v, event)
                }
            }

            // Kind 1 pressed another version's resizable panel's third frame (ColorPanel.frameThird);
            // this ColorPanel is a fixed chip column without it, and nothing builds kind 1.
            1 -> {}

            else -> {
                val scroll = owner as ScrollView
                scroll.requestDisallowInterceptTouchEvent(true)
            }
        }

        // Returns false, so the touch is not consumed and the view's own click and long-click
        // handling still runs.
        return false
    }
}
