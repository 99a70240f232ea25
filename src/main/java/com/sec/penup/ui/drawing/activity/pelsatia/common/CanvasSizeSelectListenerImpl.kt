/*
 * Builds the listener that the canvas-size dialog reports to, and its behaviour depends on whether
 * canvasHandler already has a presenter. With a presenter, the current activity's drawing is reset
 * in place. Without one, a new drawing activity, or the tips screen first, is launched with state
 * copied from the handler. On cancel, the listener ends the selection or finishes the activity,
 * and it always clears the handler's selectDialog.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import androidx.databinding.SharedUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment
import app.bitmap.DrawingUtils

fun CanvasSizeSelectListenerImpl(
    canvasHandler: CanvasHandler,
    challengeData: Bundle?,
) = object : CanvasSelectDialogFragment.CanvasSizeSelectListener {

    override fun onCanvasSizeSelected() {
        canvasHandler.getActivityOptional().ifPresent { activity: Activity ->
            if (canvasHandler.presenter != null) {
                // The extras change before newCanvas() runs: the draft entry is removed and
                // DRAWING_MODE becomes 1.
                activity.intent.removeExtra("DRAFT_ITEM")
                activity.intent.putExtra("DRAWING_MODE", 1)
                (canvasHandler.presenter!! as DrawingPresenter).newCanvas()
                // onCanvasSelectFinished runs 500 ms later on the calling thread's looper.
                // myLooper() is non-null only on a looper thread, so this must be called from one,
                // such as the main thread.
                Handler(Looper.myLooper()!!).postDelayed({ canvasHandler.onCanvasSelectFinished() }, 500L)
            } else {
                // The handler's fields are read into locals: firstNotificationShown is passed as
                // isFromOfflineDraftList, and pendingTitle is passed as draft_current_folder.
                val tipShown = canvasHandler.tipShown
                val isFromOfflineDraftList: Boolean = canvasHandler.firstNotificationShown
                val draftFolder: String? = canvasHandler.pendingTitle
                val canvasMode: Int = canvasHandler.canvasMode
                // When DrawingUtils reports that tips show on first run, DrawingTipsActivity opens
                // instead of SpenProDrawingActivity.
                val drawingActivityClass: Class<*> =
                    if (DrawingUtils.isShowTipsOnFirstRun()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
                val intent = Intent(activity, drawingActivityClass).apply {
                    if (tipShown) {
                        // more_drawing is set to 2005 only when tipShown is true; otherwise the
                        // extra is absent.
                        putExtra("more_drawing", 2005)
                    }
                    putExtra("isFromOfflineDraftList", isFromOfflineDraftList)
                    putExtra("draft_current_folder", draftFolder)
                }
                // When challenge data exists, the intent gets the POST_CHALLENGE action and all of
                // the bundle's extras.
                challengeData?.let { intent.setAction("android.scommunity.intent.action.POST_CHALLENGE").putExtras(it) }
                // A canvasMode of -1 goes to X0 with FLAG_ACTIVITY_CLEAR_TOP; any other value is
                // passed to Y0. Both calls use 1 as their second argument.
                if (canvasMode != -1) {
                    SharedUtils.Y0(activity, 1, intent, canvasMode)
                } else {
                    SharedUtils.X0(activity, 1, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                if (canvasHandler.selectDialog != null) {
                    canvasHandler.selectDialog = null
                }
            }
        }
    }

    // With blockByUserCancel the selection ends; otherwise an activity with a presenter is
    // finished, and with no presenter nothing else happens.
    override fun onCancel(blockByUserCancel: Boolean) {
        if (blockByUserCancel) {
            canvasHandler.onCanvasSelectFinished()
        } else if (canvasHandler.presenter != null) {
            canvasHandler.getActivityOptional().ifPresent { activity: Activity -> activity.finish() }
        }
        canvasHandler.selectDialog = null
    }

    // Parcelable members write nothing, so a parcelled copy of this listener carries no state.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }
}
