/*
 * Shows a tip popup anchored to the drawing shortcut. It is shown while a stored read count is
 * below 3, or whenever the shared tipPending flag is set. showTipIfNeeded checks the count and
 * posts a delayed task that measures the anchor. That task calls showTip, which builds the popup,
 * stores it on the tip instance, raises the count and clears tipPending. State in the companion is
 * shared by all instances.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.view.View
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import compat.ColorResolver
import java.util.concurrent.CopyOnWriteArrayList

class DrawingShortcutTip {
    private var tipPopup: SemTipPopup? = null

    /**
     * Returns false when no popup exists, including after dismissTip.
     */
    fun isTipShowing(): Boolean = tipPopup?.isShowing ?: false

    fun dismissTip() {
        tipPopup?.dismiss(false)
        // Clearing the reference makes isTipShowing report false until showTip creates a new
        // popup.
        tipPopup = null
    }

    fun showTipIfNeeded(
        context: Context,
        anchorView: View,
    ) {
        val maxTipReadCount = 3

        // A missing key reads as 0, so the first call passes the limit check.
        val tipReadCount = PreferenceRegistry
            .settingPreferences
            .prefs
            .getInt("key_home_drawing_shortcut_tip_card_count", 0)

        // A pending tip is shown even after the read limit was reached
        if (tipReadCount < maxTipReadCount || tipPending) {
            // The anchor's window position is read when the task runs, 500 ms later, not at call
            // time.
            anchorView.postDelayed(Runnable {
                val viewLocation = IntArray(2)
                anchorView.getLocationInWindow(viewLocation)
                val isRtl = anchorView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                // The current read count is passed as position, and showTip stores it plus one.
                showTip(this, anchorView, tipReadCount, context, viewLocation[0], viewLocation[1], isRtl)
            }, 500)
        }
    }

    companion object {
        const val INVALID_POSITION = -1
        val lock = Any()
        val listeners = CopyOnWriteArrayList<Any>()

        var shownPosition: Int = INVALID_POSITION

        @Volatile
        var tipPending: Boolean = false

        fun showTip(
            tip: DrawingShortcutTip,
            anchorView: View,
            position: Int,
            context: Context,
            targetX: Int,
            targetY: Int,
            isRtl: Boolean,
        ) {
            tip.tipPopup =
                SemTipPopup(anchorView).apply {
                    setMessage(context.getString(R.string.home_shortcut_drawing_tip_text))
                    setBackgroundColor(UiUtils.getSmartTipBackgroundColor(context))
                    setMessageTextColor(ColorResolver.getColor(context, R.color.text_dark_7))
                    setTargetPosition(targetX, targetY)
                    setExpanded(true)
                    setOnStateChangeListener(TipStateListener())
                    show(if (isRtl) 3 else 2)
                }

            // A pending tip does not count as a new read
            if (!tipPending) {
                // For example, a count of 2 is stored as 3, after which only tipPending lets the
                // tip show again.
                PreferenceRegistry
                    .settingPreferences
                    .putInt(position + 1, "key_home_drawing_shortcut_tip_card_count")
            }
            // The write is guarded by lock, and the volatile field keeps the unlocked read in
            // showTipIfNeeded current.
            synchronized(lock) {
                tipPending = false
            }
        }
    }
}
