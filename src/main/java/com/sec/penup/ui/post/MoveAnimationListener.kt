package com.sec.penup.ui.post

import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Moves the post screen's floating bottom bar with the keyboard while it slides: the bar sits above
 * the keyboard when that is taller than the navigation bar, else above the navigation bar (no
 * offset for the navigation bar in multi-window mode, as set up in onCreate).
 */
class MoveAnimationListener(
    private val activity: PostArtworkActivity,
    private val navigationBarHeight: Int,
) : WindowInsetsAnimation.Callback(DISPATCH_MODE_STOP) {
    override fun onProgress(
        insets: WindowInsets,
        runningAnimations: MutableList<WindowInsetsAnimation>,
    ): WindowInsets {
        val imeBottom = insets.getInsets(WindowInsets.Type.ime()).bottom
        val barOffset = if (activity.isInMultiWindowMode) 0 else navigationBarHeight
        activity.floatingBottomContainer.translationY = -maxOf(imeBottom, barOffset).toFloat()
        return insets
    }
}
