package com.sec.penup.ui.common

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener of a screen's decor view. Type 0 (BaseActivity) pads the view through
 * applyWindowPadding; the drawing screens (type 1) fit the decor to the system windows, so their
 * insets pass through unpadded.
 */
class WindowInsetsHandler(
    private val activity: BaseActivity,
    private val type: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        if (type == 0) {
            activity.applyWindowPadding(view, insets)
        }
        return insets
    }
}
