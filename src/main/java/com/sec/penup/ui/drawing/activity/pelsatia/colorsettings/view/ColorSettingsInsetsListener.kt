/*
 * Sets padding on the color settings screen on each insets pass. The given view gets top padding
 * from the system bars. Its bottom padding comes from the type-8 insets while those are visible,
 * and from the bottom bar otherwise. The activity's linear layout gets side padding only in
 * landscape, and the insets are returned unconsumed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.res.Configuration
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.sec.penup.common.tools.UiUtils

class ColorSettingsInsetsListener(private val activity: ColorSettingsActivity) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = UiUtils.getSystemBarInsets(insets)
        val imeVisible = insets.isVisible(8)
        val imeHeight = insets.getInsets(8).bottom

        // Example: with a 48 bottom bar and a visible type-8 bottom of 300, the bottom padding is
        // 300. When hidden, it is 48.
        val bottomInset = if (imeVisible) imeHeight else systemBars.bottom

        v.setPadding(0, systemBars.top, 0, bottomInset)

        val nav = UiUtils.getSystemBarInsets(insets)
        val (leftPadding, rightPadding) = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Pair(nav.left, nav.right)
        } else {
            Pair(0, 0)
        }

        activity.binding.linearLayout.setPadding(leftPadding, 0, rightPadding, 0)
        return insets
    }
}
