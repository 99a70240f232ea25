/*
 * Serves as one callback object for several screens, casting target to whatever type each callback
 * expects. It handles an auto-save timer for the draft dialog, a photo picker handler for bitmap
 * import, a layer list layout for list changes, and a brush red dot presenter for server replies.
 * The kind field steers only the controller callbacks: kind 4 parses the brush open date and
 * refreshes the red dot, while other kinds log errors and ignore successes. The dialog callback
 * either reopens the auto-saved draft in the drawing screen, or deletes saved drafts and returns
 * to the start flow.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.Utility
import com.sec.penup.controller.AdminBrushReleaseInfoController
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.internal.tool.BitmapCallback
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import dialog.AgeWarningCallback
import java.lang.ref.WeakReference
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import app.cache.ApiResponse
import org.json.JSONObject

/**
 * Shared callback object; [kind] selects which kind of [target] it serves.
 */
class DrawingCallbackAdapter(
    val target: Any,
    val kind: Int
) : BitmapCallback, AgeWarningCallback, ControllerListener {

    /**
     * A which of -1 continues the auto-saved draft and -2 deletes it; any other value returns
     * without action.
     */
    override fun onDialogButtonClick(which: Int) {
        val handler = target as AutoSaveTimer
        val presenter = handler.mDrawingPresenter
        if (which != -2) {
            if (which == -1) {
                val category = PLog.LogCategory.COMMON
                PLog.info(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.h", category,
                    "Continue auto saved draft"
                )
                // (A fresh-start flag on BrushCache was cleared here; it stands nowhere and
                // nothing reads it.)
                PLog.debug(
                    "com.sec.penup.ui.drawing.activity.pelsatia.view.h", category,
                    "[Draft] openAutoSavedDraft() called"
                )
                // Continuing does nothing when no temporary draft is held or the activity
                // reference has been cleared.
                val draftItem = handler.mTmpDraft
                if (draftItem != null) {
                    PLog.info(
                        "com.sec.penup.ui.drawing.activity.pelsatia.view.h", category,
                        "Open auto saved draft"
                    )
                    val activity = handler.mActivityRef.get() as BaseActivity?
                    if (activity != null) {
                        val launcher = ActivityLauncher(activity)
                        val intent = activity.intent
                        val bundle = Bundle()
                        bundle.putParcelable("draftItemInfo", draftItem)
                        // The draft is sent under the key draftItemInfo, together with the
                        // activity's current intent and the draft's own drawing mode.
                        launcher.launchDrawing(intent, draftItem.drawingMode, bundle)
                    }
                }
            }
        } else {
            val category = PLog.LogCategory.IO
            PLog.info(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.h", category,
                "Delete auto saved draft"
            )
            if (presenter != null) {
                PLog.info(
                    "com.sec.penup.ui.drawing.activity.pelsatia.model.w", category,
                    "Clean auto saved draft"
                )
                // Clearing runs on a new thread, so this callback returns before it finishes. It
                // is skipped when the timer holds no presenter, but the start flow below still
                // opens.
                Thread { DraftManager.clearAutoSavedDrafts(null) }.start()
            }
            // (The delete was also emitted as false on a draftResultSubject, which stands nowhere
            // and nothing subscribes to.)
            // The start's draft-item step follows, as on a start that offers nothing.
            handler.mActivityRef.get()?.viewManager?.openStartIntent()
        }
    }

    override fun onComplete() {
        // Passes false to the progress dialog helper for the picker's activity, the same call
        // onBitmapReady makes first.
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog((target as PhotoPickerHandler).getActivity(), false)
    }

    override fun onBitmapReady(bitmap: Bitmap?) {
        val handler = target as PhotoPickerHandler
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(handler.getActivity(), false)
        val presenter = handler.presenter
        // A toast is shown when the bitmap is null or the presenter rejects it; when there is no
        // presenter, nothing is shown.
        if (presenter != null && (bitmap == null || !(presenter as ProDrawingPresenterImpl).addImage(bitmap))) {
            PLog.debug(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.e",
                PLog.LogCategory.COMMON, "resizedBitmap is NULL when adding an image"
            )
            Utility.showToast(handler.getActivity(), R.string.import_image_error_msg, Toast.LENGTH_SHORT)
        }
    }

    /**
     * type 0 refreshes the whole list, 1 inserts one item at position, and 2 removes one item at
     * position. Any other type skips the adapter but still updates the list height.
     */
    fun onLayerListChanged(type: Int, position: Int) {
        val layout = target as LayerListLayout
        // Any height animation is cancelled before the adapter is notified.
        layout.heightAnimator?.cancel()
        // Item animations are suspended while the adapter is notified
        layout.binding.layerList.itemAnimator = null
        when (type) {
            0 -> {
                val animator = layout.heightAnimator
                // A full refresh is skipped only while an animator exists and is running.
                if (animator == null || !animator.isRunning) {
                    layout.adapter?.notifyDataSetChanged()
                }
            }

            1 -> layout.adapter?.notifyItemInserted(position)

            2 -> layout.adapter?.notifyItemRemoved(position)
        }
        // A new LayerItemAnimator instance is installed after every notification.
        layout.binding.layerList.itemAnimator = LayerItemAnimator()
        // Runs for every type, including types the switch ignores, so the list height is
        // recomputed after each change.
        layout.updateRecyclerHeight(type)
    }

    override fun onError2(token: Int, cookie: Any?, error: BaseController.Error?, message: String?) {
        when (kind) {
            // Only kind 4 has its own error message; all other kinds log the controller error
            // under the server category.
            4 -> PLog.debug(
                "com.sec.penup.ui.drawing.activity.pelsatia.view.y2",
                PLog.LogCategory.COMMON, "BrushRedDot // onError"
            )

            else -> PLog.debug("r3", PLog.LogCategory.SERVER, error.toString())
        }
    }

    override fun onSuccess2(token: Int, cookie: Any?, url: Url?, response: ApiResponse?) {
        when (kind) {
            4 -> {
                val redDotState = target as BrushRedDotPresenter
                var millis: Long? = null
                val json: JSONObject? = response?.result
                if (json != null) {
                    // The date is read only while the presenter holds its release-info controller.
                    // Otherwise millis stays null and only the null-millis log is written.
                    if (redDotState.adminBrushReleaseInfoController != null) {
                        val openDate = json.optString("brushOpenDate")
                        if (openDate != null) {
                            try {
                                // The text is read as yyyy-MM-dd HH:mm:ss in UTC and converted to
                                // epoch milliseconds. Text in any other shape throws, is logged by
                                // the catch, and leaves millis null.
                                millis = LocalDateTime.parse(
                                    openDate,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                                        .withLocale(Locale.ENGLISH)
                                ).atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
                            } catch (e: Exception) {
                                CommonUtils.logException(AdminBrushReleaseInfoController.TAG, e)
                            }
                        }
                    }
                    if (millis != null) {
                        PLog.debug(
                            "com.sec.penup.ui.drawing.activity.pelsatia.view.y2",
                            PLog.LogCategory.COMMON, "BrushRedDot // received millis from server = $millis"
                        )
                        // serverMillis must be set before updateRedDot so the update sees the
                        // new value.
                        redDotState.serverMillis = millis
                        redDotState.updateRedDot()
                    } else {
                        PLog.debug(
                            "com.sec.penup.ui.drawing.activity.pelsatia.view.y2",
                            PLog.LogCategory.COMMON, "BrushRedDot // null millis"
                        )
                    }
                } else {
                    PLog.debug(
                        "com.sec.penup.ui.drawing.activity.pelsatia.view.y2",
                        PLog.LogCategory.COMMON, "BrushRedDot // null response"
                    )
                }
            }

            // Other kinds recorded a started remix (RemixDrawingTracker, which stands nowhere;
            // RemixRequestHelper records it itself); no caller builds one.
            else -> Unit
        }
    }

    /**
     * Cancellation is ignored for every kind.
     */
    override fun onCancel() {}

    /**
     * Stores a WeakReference to the activity as target and uses kind 7, which takes the else
     * branch in both controller callbacks.
     */
    constructor(activity: SpenProDrawingActivity) : this(WeakReference(activity), 7)
}
