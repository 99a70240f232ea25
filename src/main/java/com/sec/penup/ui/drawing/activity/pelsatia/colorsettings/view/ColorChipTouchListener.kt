/*
 * Passes touches on one of a ColorChipsFragment's chips to ColorUtils.handleChipTouch, but only
 * while that chip slot is filled and its colorChipEnabled flag is set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.MotionEvent
import android.view.View
import app.listeners.ColorUtils

class ColorChipTouchListener(
    val fragment: ColorChipsFragment,
    val index: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        fragment.chips[index]?.takeIf { it.colorChipEnabled }?.let {
            ColorUtils.handleChipTouch(view, event)
        }
        // Returning false leaves the event unconsumed, so the chip's own touch handling and its
        // click listener still run.
        return false
    }
}
