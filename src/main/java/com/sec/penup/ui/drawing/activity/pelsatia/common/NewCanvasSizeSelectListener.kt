/*
 * Reacts to the canvas-size dialog's choice or cancel on behalf of a CanvasHandler. If the handler
 * already has a presenter, a choice reuses the current activity: it takes the intent out of draft
 * mode, resumes drawing and resets the canvas shortly after. Without a presenter, a choice builds
 * an intent for either the drawing-tips screen or the drawing activity, copies the handler's draft
 * and challenge state into it and starts it. That path and every cancel clear
 * handler.pendingListener, but a choice made with a presenter leaves it set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingTipsActivity
import com.sec.penup.ui.drawing.dialog.CanvasSelectDialogFragment
import account.AccountHelper
import org.slf4j.helpers.c_2

class NewCanvasSizeSelectListener(private val handler: CanvasHandler,
                                  private val challengeData: Bundle?) : CanvasSelectDialogFragment.CanvasSizeSelectListener, Parcelable.Creator<CanvasSelectDialogFragment.CanvasSizeSelectListener> {

    override fun onCanvasSizeSelected() {
        // Returns at once if the handler no longer has an activity, leaving pendingListener as it
        // was.
        val activity = handler.activity() ?: return
        if (handler.presenter != null) {
            // Rewrites the activity's own intent, so later reads of it no longer find DRAFT_ITEM
            // and see DRAWING_MODE set to 1.
            activity.intent.removeExtra("DRAFT_ITEM")
            activity.intent.putExtra("DRAWING_MODE", 1)
            (handler.presenter as DrawingPresenter).resumeDrawing()
            // The reset is posted 500 ms later on the current thread's looper, after resumeDrawing
            // has run. myLooper returns null on a thread without a looper, and the !! then throws.
            Handler(Looper.myLooper()!!).postDelayed({ handler.resetCanvas() }, 500)
        } else {
            val isMoreDrawing = handler.isMoreDrawing
            val isFromOfflineDraftList = handler.isFromOfflineDraftList
            val draftCurrentFolder = handler.draftCurrentFolder
            val newCanvasActivityRequestCode = handler.requestCode
            // AccountHelper.needsDrawingTips picks the target: the tips screen when true,
            // otherwise SpenProDrawingActivity.
            val clazz = if (AccountHelper.needsDrawingTips()) DrawingTipsActivity::class.java else SpenProDrawingActivity::class.java
            Intent(activity, clazz).let { intent ->
                if (isMoreDrawing) {
                    intent.putExtra("more_drawing", 2005)
                }
                intent.putExtra("isFromOfflineDraftList", isFromOfflineDraftList)
                intent.putExtra("draft_current_folder", draftCurrentFolder)
                // With challenge data, the intent gets the challenge action and all of the
                // bundle's extras. Any bundle key that matches an extra set above replaces that
                // value.
                challengeData?.let {
                    intent.action = "android.scommunity.intent.action.POST_CHALLENGE"
                    intent.putExtras(challengeData)
                }
                // Any request code other than -1 is passed along with the intent; -1 takes the
                // branch that passes FLAG_ACTIVITY_CLEAR_TOP instead.
                if (newCanvasActivityRequestCode != -1) {
                    c_2.a0(1, newCanvasActivityRequestCode, activity, intent)
                } else {
                    c_2.Z(activity, 1, intent, Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
            handler.pendingListener = null
        }
    }

    override fun onCancel(isByNewCanvas: Boolean) {
        // A cancel that comes from the new-canvas path resets the canvas. Otherwise an activity
        // with a presenter is finished, and without a presenter only the listener is cleared.
        if (isByNewCanvas) {
            handler.resetCanvas()
        } else if (handler.presenter != null) {
            handler.activity()?.finish()
        }
        handler.pendingListener = null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

    }

    override fun createFromParcel(source: Parcel): CanvasSelectDialogFragment.CanvasSizeSelectListener {
        TODO("Not yet implemented")
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<CanvasSelectDialogFragment.CanvasSizeSelectListener?> =
            arrayOfNulls((size))

}
