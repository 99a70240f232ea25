package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import app.listeners.ColorUtils

/**
 * kind decides what owner is cast to: 0 is ColorPaletteAdapter, 1 is ColorPanel, anything else is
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

            1 -> {
                val panel = owner as ColorPanel
                val binding = panel.binding
                ColorUtils.touchDelay = 100L
                ColorUtils.handleTouch(binding.frameThird, event)
            }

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
