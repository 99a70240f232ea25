package com.sec.penup.ui.drawing.activity.common

import android.content.Intent
import android.os.Bundle
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushActionConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import java.lang.ref.WeakReference

/**
 * Starts the screens a drawing screen opens. The activity is held weakly, so a launcher that
 * outlives it launches nothing.
 */
open class ActivityLauncher(activity: BaseActivity?) {
    private val activityRef = WeakReference(activity)

    fun getActivity(): BaseActivity? = activityRef.get()

    /**
     * Opens the splash screen when the drawing screen needs it first; returns whether it did.
     */
    open suspend fun launchSplashActivity(hasGuestId: Boolean, intent: Intent?): Boolean = false

    open fun showDrawingTips() {
        val activity = getActivity() ?: return
        activity.startActivity(Intent(activity, DrawingTipsActivity::class.java))
    }

    /**
     * Opens the drawing settings for the drawing mode (result 6001); highlightPalmRejection points
     * the settings at the palm rejection item.
     */
    fun openDrawingSettings(drawingMode: Int, isSpenSupported: Boolean, highlightPalmRejection: Boolean) {
        val activity = getActivity() ?: return
        val intent =
            Intent(activity, DrawingSettingsActivity::class.java)
                .putExtra("DRAWING_MODE", drawingMode)
                .putExtra("IS_SPEN_SUPPORTED", isSpenSupported)
                .putExtra("HIGHLIGHT_PALM_REJECTION", highlightPalmRejection)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, 6001)
    }

    /** Opens the draft bundle in the drawing screen of its mode, as a new draft editor. */
    fun launchDrawing(intent: Intent, drawingMode: Int, bundle: Bundle) {
        val activity = getActivity() ?: return
        BrushActionConsumer(intent, drawingMode, bundle).accept(activity)
    }

    /** Opens the pro drawing screen on a new canvas (a drawing, mode 1) in place of this one. */
    fun startNewDrawing() {
        val activity = getActivity() ?: return
        activity.startActivity(Intent(activity, SpenProDrawingActivity::class.java).putExtra("DRAWING_MODE", 1))
        activity.finish()
    }

    suspend fun launchSplashOrDrawingTipsIfNeeded(hasGuestId: Boolean, intent: Intent) {
        // Drawing tips show only when launchSplashActivity returns false.
        if (!launchSplashActivity(hasGuestId, intent)) {
            showDrawingTips()
        }
    }

    companion object {
        val TAG: String = ActivityLauncher::class.java.canonicalName ?: "ActivityLauncher"
    }
}
