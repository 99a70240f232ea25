/*
 * Drives the drawing screen's canvas-size dialog, palm rejection dialog and settings bubble tip
 * for an Activity that it holds only weakly. Most methods fetch the activity through
 * getActivityOptional and pass it to an action wrapped in Function1Consumer, so nothing happens
 * once the activity is gone. The select dialog stays cached in selectDialog until
 * onCanvasSelectFinished clears it and moves on to showFirstNotificationIfNeeded. Dismissing the
 * tip schedules CanvasRunnable to run 300 ms later.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment
import app.dialog.ConfirmationDialogFragment
import app.util3.DisplayUtils
import app.util3.PLogger
import java.lang.ref.WeakReference
import java.util.Optional
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Handles the canvas related dialogs and tips of the drawing screen.
 */
class CanvasHandler(activity: Activity?, presenter: DrawingPresenter?) {
    /**
     * Weak, so the handler never keeps the activity alive; once the activity is collected, every
     * action is skipped.
     */
    var activityRef: WeakReference<Activity?>? = null
    val presenter: DrawingPresenter?
    var selectDialog: CanvasSelectDialogFragment? = null
    var palmRejectionDialog: ConfirmationDialogFragment? = null
    var settingsTipPopup: SemTipPopup? = null
    var tipShown = false
    var firstNotificationShown = false
    var pendingTitle: String? = null
    var canvasMode: Int
    fun dismissSettingsBubbleTip() {
        val canvasModified = if (presenter != null) (presenter as DrawingPresenter).isCanvasModified() else null

        // Set by SubScreenAlertDialogAction; it stays false when the activity is gone, because the
        // action never runs.
        val subScreenVisible = AtomicBoolean(false)
        getActivityOptional().ifPresent(
            Function1Consumer(
                6,
                SubScreenAlertDialogAction(canvasModified, subScreenVisible)
            )
        )

        val hidSubScreen = subScreenVisible.get()
        if (settingsTipPopup != null && settingsTipPopup!!.isShowing()) {
            if (settingsTipPopup != null) {
                settingsTipPopup!!.dismiss(false)
            }

            // The no-argument Handler uses the calling thread's Looper, so this must be called on
            // a Looper thread; CanvasRunnable kind 0 then runs SettingsBubbleTipAction.
            Handler().postDelayed(CanvasRunnable(0, this), 300L)
        }
    }

    init {
        this.activityRef = WeakReference<Activity?>(activity)
        this.presenter = presenter
        this.canvasMode = -1
    }

    fun getActivityOptional(): Optional<Activity> {
        return Optional.ofNullable(if (this.activityRef != null) this.activityRef!!.get() else null)
    }

    fun showCanvasSelectDialog(tipShown: Boolean, bundle: Bundle?) {
        // Built once and reused until onCanvasSelectFinished clears it, so a repeat call keeps the
        // first call's bundle and byNewCanvas value.
        if (this.selectDialog == null) {
            val listener = CanvasSizeSelectListenerImpl(this, bundle)
            val frag = CanvasSelectDialogFragment()
            frag.sizeListener = listener
            frag.byNewCanvas = tipShown
            this.selectDialog = frag
        }

        try {
            getActivityOptional().ifPresent(Function1Consumer(3, ShowCanvasSelectDialogAction(this)))
        } catch (e: IllegalStateException) {
            PLogger.logErrorTrace(
                "com.sec.penup.ui.drawing.activity.pelsatia.common.m",
                PLog.LogCategory.UI,
                e.message,
                e
            )
        }
    }

    /**
     * The canvas selection is over (a size was chosen, or the user cancelled): the dialog is
     * dropped and the first-run prompts follow.
     */
    fun onCanvasSelectFinished() {
        // Without this, the next showCanvasSelectDialog would reuse the old fragment and its
        // bundle.
        selectDialog = null
        showFirstNotificationIfNeeded()
    }

    fun showFirstNotificationIfNeeded() {
        val canvasModified = if (presenter != null) (presenter as DrawingPresenter).isCanvasModified() else null

        val subScreenVisible = AtomicBoolean(false)
        getActivityOptional().ifPresent(
            Function1Consumer(
                6,
                SubScreenAlertDialogAction(canvasModified, subScreenVisible)
            )
        )
        // When SubScreenAlertDialogAction sets the flag, the first notification is skipped for
        // this call.
        if (subScreenVisible.get()) return
        getActivityOptional().ifPresent(
            Function1Consumer(
                1,
                FirstNotificationAction(canvasModified, this)
            )
        )
    }

    fun showPalmRejectionDialog() {
        val dialogListener: DialogInterface.OnClickListener = DialogClickListener(this, 0)
        val dialogFragment = ConfirmationDialogFragment()
        dialogFragment.listener = dialogListener
        // Replaces any earlier fragment on each call; its clicks reach PalmRejectionChoiceAction
        // through DialogClickListener mode 0.
        this.palmRejectionDialog = dialogFragment
        getActivityOptional().ifPresent(Function1Consumer(4, PalmRejectionPopupAction(this)))
    }

    companion object {
        val instanceCache: MutableMap<*, *> = WeakHashMap<Any?, Any?>()

        @JvmStatic
        fun getDialogMode(ch: CanvasHandler, activityOrNull: Activity?, landscape: Boolean): Int {
            // ch is not read. Example: a medium-width activity gives 3 in landscape and 2 in
            // portrait; otherwise landscape gives 1 and portrait gives 0.
            return if (DisplayUtils.isMediumWidth(activityOrNull)) (if (landscape) 3 else 2) else (if (landscape) 1 else 0)
        }

        @JvmStatic
        fun showSettingsBubbleTipIfNeeded(ch: CanvasHandler) {
            ch.getActivityOptional().ifPresent(Function1Consumer(0, SettingsBubbleTipIfNeededAction(ch)))
        }
    }
}
