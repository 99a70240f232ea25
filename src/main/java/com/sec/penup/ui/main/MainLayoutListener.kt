package com.sec.penup.ui.main

import android.view.ViewTreeObserver

/**
 * A global layout listener used in [MainActivity] that removes itself after the first layout.
 *
 * With a [mode] other than 0 it updates the drawer layout before removing itself.
 *
 * @property activity The hosting MainActivity instance.
 * @property mode Selects whether the drawer layout is updated.
 */
class MainLayoutListener(val activity: MainActivity, val mode: Int) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Each registration runs at most once. A mode other than 0 updates the drawer layout before
     * the listener removes itself, so that update also happens only once.
     */
    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            else -> {
                activity.updateDrawerLayout()
                activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
