package com.sec.penup.ui.draft

import android.app.Activity
import android.view.View
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.penup.common.tools.UiUtils

/**
 * Posted once the window is laid out (on create and after a configuration change): the draft
 * screens' floating toolbar or floating bottom bar takes the window's blur and sits above the
 * navigation bar.
 */
class DraftFloatingInsetTask(private val activity: Activity, private val view: View) : Runnable {
    override fun run() {
        val inset = UiUtils.getNavigationBarHeight(activity)
        when (view) {
            is FloatingToolbarLayout -> {
                view.applyBlurInfo(activity)
                view.setWindowBottomInset(inset)
            }
            is FloatingBottomLayout -> {
                view.applyBlurInfo(activity)
                view.setWindowInsetBottom(inset)
            }
        }
    }
}
