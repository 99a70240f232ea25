/*
 * Click listener for the coloring activity: whatever kind it was built with, a click toggles fill
 * mode.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import android.view.View

class ColoringClickListener(
    val activity: SpenColoringActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) = when (kind) {
        0 ->               activity.toggleFillMode()
        else -> activity.toggleFillMode()
    }
}
