/*
 * Packs several small actions into one Consumer, chosen by the mode given at construction. accept
 * casts its argument to the type that mode expects, so any other type throws ClassCastException.
 * Modes 4 to 8 all hand the activity to ActivityLauncherRunnable on the UI thread.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.view.View
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import com.sec.penup.ui.drawing.activity.pelsatia.view.FadeStateAnimatorListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.ViewRectHolder
import com.sec.penup.ui.setup.ActivityLauncherRunnable
import java.util.function.Consumer

class ViewActions(
    private val mode: Int,
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (mode) {
            0 -> {
                val it = t as View
                it.setZ(1f)
            }
            1 -> {
                val it = t as ViewRectHolder
                // Fills the holder's bounds with the visible rect in window coordinates, then
                // shifts it by the window's offset on screen: a window starting at screen y 100
                // adds 100 to top and bottom. With a null view both offsets are zero and the
                // bounds stay unchanged.
                val rectOutAnguralView = it.bounds
                val angularView = it.view
                val rectLocationInWindow = IntArray(2)
                val rectLocationOnScreen = IntArray(2)
                angularView?.getGlobalVisibleRect(rectOutAnguralView)
                angularView?.getLocationOnScreen(rectLocationOnScreen)
                angularView?.getLocationInWindow(rectLocationInWindow)
                if (rectOutAnguralView != null) {
                    rectOutAnguralView.left += (rectLocationOnScreen[0] - rectLocationInWindow[0])
                    rectOutAnguralView.right += (rectLocationOnScreen[0] - rectLocationInWindow[0])
                    rectOutAnguralView.top += (rectLocationOnScreen[1] - rectLocationInWindow[1])
                    rectOutAnguralView.bottom += (rectLocationOnScreen[1] - rectLocationInWindow[1])
                }
            }
            2 -> {
                val it = t as ViewRectHolder
                val view = it.view

                // Views that are already opaque or gone are left alone. A null view passes this
                // check, but every later call is then skipped.
                if (view?.alpha == 1f || view?.visibility == View.GONE) {
                    return
                }

                // Pending animations are cancelled first so they cannot override the 200 ms fade
                // to full alpha.
                view?.clearAnimation()
                view?.animate()?.cancel()
                view?.invalidate()
                view?.visibility = View.VISIBLE
                view
                    ?.animate()
                    ?.alpha(1f)
                    ?.setDuration(200L)
                    ?.setInterpolator(SineInOut90())
                    ?.setListener(FadeStateAnimatorListener(it, 1))
            }
            3 -> {
                val it = t as Activity
                it.finish()
            }
            4 -> {
                val it = t as Activity
                // Mode n passes launcher index 8 minus n, so modes 4 to 8 give 4 down to 0.
                it.runOnUiThread(ActivityLauncherRunnable(it, 4))
            }
            5 -> {
                val it = t as Activity
                it.runOnUiThread(ActivityLauncherRunnable(it, 3))
            }
            6 -> {
                val it = t as Activity
                it.runOnUiThread(ActivityLauncherRunnable(it, 2))
            }
            7 -> {
                val it = t as Activity
                it.runOnUiThread(ActivityLauncherRunnable(it, 1))
            }
            8 -> {
                val it = t as Activity
                it.runOnUiThread(ActivityLauncherRunnable(it, 0))
            }
            // Other modes released a press animation (animation.PressAnimation, which stands nowhere); no caller builds one.
            else -> Unit
        }
    }
}
