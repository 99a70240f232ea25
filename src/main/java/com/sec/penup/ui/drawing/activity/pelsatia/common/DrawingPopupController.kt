/*
 * Runs the canvas-size dialog and the chain of first-run popups on the drawing screen, with one
 * controller per activity kept in a weak registry. Every method fetches the activity from a weak
 * reference and returns quietly once it is gone. A positive canvas-size result starts the chain.
 * If the canvas is modified on a desktop display, the sub-display alert is shown. Otherwise the
 * palm rejection popup is shown, or else the S Pen setting tip. After the palm rejection popup,
 * its buttons or its snackbar lead on to the tip. Preference flags are written once a popup has
 * been shown.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import app.util.AppUtils
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import android.content.DialogInterface
import app.navigation.OpenDrawingSettings
import com.google.android.material.snackbar.Snackbar
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PalmRejectionInfoDialogFragment
import com.sec.penup.ui.common.dialog.SubScreenAlertDialogFragment
import com.sec.penup.ui.drawing.activity.common.PalmRejectionUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.dialog.CanvasSizeDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.winset.util.LayoutDirectionUtil
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class DrawingPopupController(
    fa: FragmentActivity,
    val vm: DrawingPresenter?,
) {

    /**
     * The registry's WeakHashMap holds this controller strongly as a value. A strong activity
     * reference here would keep the map key reachable, and the entry could never be cleared.
     */
    val activityRef: WeakReference<Activity> = WeakReference(fa)
    var dialog: CanvasSizeDialogFragment? = null
    var spenTipPopup: SemTipPopup? = null
    var palmRejectionDialog: PalmRejectionInfoDialogFragment? = null

    var isTipPending = false
    var savedState: Bundle? = null
    var isDialogPending = false
    var pendingTag: String? = null
    var lastSubDisplayMode: Int = -1

    val activity: Activity?
        get() = activityRef.get()

    /**
     * A positive result continues the popup chain. A negative one finishes the activity, but only
     * when a presenter exists. The dialog is cleared either way, so the next showDialog builds a
     * new fragment.
     */
    fun onDialogResult(positive: Boolean) {
        if (positive) {
            showPalmRejectionIfNeeded()
        } else if (vm != null) {
            activity?.finish()
        }
        this.dialog = null
    }

    fun showDialog(fromDraft: Boolean, savedInstanceState: Bundle?) {
        this.savedState = savedInstanceState
        // An existing fragment is reused, and fromDraft is set only when the fragment is created.
        // While a dialog is kept, a later call's fromDraft is ignored.
        dialog ?: CanvasSizeDialogFragment().also { f ->
            f.fromDraft = fromDraft
            dialog = f
        }
        try {
            val activity = activity
            AppUtils.showFragmentIfAbsent(
                "com.sec.penup.ui.drawing.activity.pelsatia.common.m",
                activity as? FragmentActivity,
                dialog,
            )
        } catch (e: IllegalStateException) {
            // An IllegalStateException is only logged, and the dialog field stays assigned.
            PLog.e("com.sec.penup.ui.drawing.activity.pelsatia.common.m", PLog.LogCategory.UI, e.message, e)
        }
    }

    fun refreshSpenTip() {
        // A modified canvas on a desktop display may show the sub-display alert first. Any showing
        // tip is then dismissed without animation and cleared 300 ms later. The no-argument
        // Handler needs a Looper on the calling thread.
        showSubDisplayPopupIfNeeded(vm?.let { (it as ProDrawingPresenterImpl).isCanvasModified() })
        val popup = spenTipPopup
        if (popup != null && popup.isShowing) {
            popup.dismiss(false)
            Handler().postDelayed({ clearSpenTip() }, 300)
        }
    }

    fun showPalmRejectionIfNeeded() {
        // processing is null when there is no presenter, and the checks below treat that as false
        // through "== true".
        val processing = vm?.let { (it as ProDrawingPresenterImpl).isCanvasModified() }
        // If the sub-display alert was shown, the chain stops here.
        if (showSubDisplayPopupIfNeeded(processing)) return
        val activity = activity ?: return

        // At most one popup is shown per call, and palm rejection comes before the tip.
        if (PalmRejectionUtils.shouldShowPalmRejectionPopup(activity, processing == true)) {
            showPalmRejectionPopup()
            return
        }
        if (DrawingUtils.shouldShowSpenSettingTip(activity, processing == true)) {
            showSpenTipIfNeeded()
        }
    }

    fun showSpenTipIfNeeded() {
        val a = activity ?: return
        if (DrawingUtils.shouldShowSpenSettingTip(a, vm != null && (vm as ProDrawingPresenterImpl).isCanvasModified())) {
            showSpenSettingTip()
        }
    }

    fun showPalmRejectionPopup() {
        // Both buttons are routed to onPalmRejectionChoice, which decides what follows.
        val listener = DialogInterface.OnClickListener { _, which -> onPalmRejectionChoice(which) }
        palmRejectionDialog = PalmRejectionInfoDialogFragment().apply {
            this@apply.listener = listener
        }
        val a = activity ?: return
        AppUtils.showWinsetFragment(a as FragmentActivity, palmRejectionDialog)
        // The shown flag is written only after the fragment was handed to showWinsetFragment. If
        // the activity was gone, the dialog field is set but nothing is shown or recorded.
        PreferenceRegistry.defaultPreferences.putBoolean("drawing_palm_rejection_popup_shown", true)
    }

    /**
     * Positive opens the drawing settings, then the S Pen tip; negative shows where the setting
     * is in a snackbar, and the tip follows its dismissal.
     */
    fun onPalmRejectionChoice(which: Int) {
        val a = activity ?: return
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                OpenDrawingSettings(1, vm?.model?.facade?.spenFeatureEnabled == true).accept(a)
                showSpenTipIfNeeded()
            }
            DialogInterface.BUTTON_NEGATIVE ->
                Snackbar.make(a.findViewById(R.id.drawing_root_layout), a.getString(R.string.drawing_settings_later_snackbar), Snackbar.LENGTH_SHORT)
                    .addCallback(SnackbarDismissCallback(a, this)).show()
        }
    }

    fun showSpenSettingTip() {
        val activity = activity ?: return
        val toolbar = activity.findViewById<View>(R.id.toolbar) ?: return
        val location = IntArray(2)
        toolbar.getLocationInWindow(location)
        val isRtl = LayoutDirectionUtil.isRtl()
        val shiftPopupOffset = when {
            UiUtils.isPhoneLandscape(activity) -> activity.resources.getDimensionPixelSize(R.dimen.spen_setting_tip_landscape_offset)
            else -> 0
        }
        // The tip points at the toolbar's bottom corner: the right edge in LTR, the left edge in
        // RTL, pushed outward by the landscape offset on phones. For a toolbar at x 0, width 1000
        // and offset 40, LTR gives 1040. RTL gives -40, which is clamped to 0.
        val right: Int = when {
            isRtl -> (location[0] - shiftPopupOffset).coerceAtLeast(0)
            else -> location[0] + toolbar.width + shiftPopupOffset
        }
        val bottom = location[1] + toolbar.height
        try {
            spenTipPopup = SemTipPopup(activity.findViewById(R.id.root_view)).apply {
                setMessage(activity.getString(R.string.guide_msg_for_finger_drawing_setting))
                setBackgroundColor(UiUtils.getSmartTipBackgroundColor(activity))
                setTargetPosition(right, bottom)
                setExpanded(true)
                show(
                    when {
                        isRtl -> 3
                        else -> 2
                    },
                )
            }
            // The preference is cleared only after show succeeds. After any caught error it keeps
            // its value.
            PreferenceRegistry.defaultPreferences.putBoolean("IS_SPEN_SETTING_TIP_NEEDED", false)
        } catch (e: NoSuchMethodError) {
            e.printStackTrace()
        } catch (e: NoSuchFieldError) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only if it showed the alert. That requires a live activity, processing exactly
     * true, a desktop display, and IS_SUB_DISPLAY_POPUP_NEEDED still true, which is its default.
     * That preference is read here but never written.
     */
    fun showSubDisplayPopupIfNeeded(processing: Boolean?): Boolean {
        val context: Context? = activity
        if (context != null && processing == true) {
            if (UiUtils.isDesktopDisplay(context.resources.configuration)) {
                if (PreferenceRegistry.defaultPreferences.getBoolean("IS_SUB_DISPLAY_POPUP_NEEDED", true)) {
                    AppUtils.showWinsetFragment(context as? BaseActivity, SubScreenAlertDialogFragment())
                    return true
                }
            }
        }
        return false
    }

    private fun clearSpenTip() {
        // The canvas-size dialog reference is dropped here as well as the tip.
        dialog = null
        spenTipPopup?.run {
            if (isShowing) dismiss(false)
        }
        spenTipPopup = null
    }

    companion object {

        @JvmField
        val registry = WeakHashMap<Any, Any>()

        /**
         * The controller kept for this activity, created with vm on the first call. Later calls
         * return the same controller and ignore their vm.
         */
        @JvmStatic
        fun get(activity: FragmentActivity, vm: DrawingPresenter?): DrawingPopupController =
            synchronized(registry) {
                // The lock makes concurrent first calls for one activity share a single
                // controller.
                registry.getOrPut(activity) { DrawingPopupController(activity, vm) } as DrawingPopupController
            }
    }
}
