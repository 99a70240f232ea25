/*
 * Handles leaving a drawing screen: it shows the exit confirmation, the offline discard-or-save
 * dialog and the draft folder chooser, then acts on the user's choice by saving the canvas as a
 * draft or discarding it. `get` keeps one controller per activity in a `WeakHashMap`, and the
 * controller holds its activity only weakly. A discard clears auto-saved drafts and the canvas,
 * then reopens a draft, starts a new drawing or finishes the activity. A save goes through
 * permission, storage and folder checks, shows a progress dialog and snapshots the document. It
 * then writes the draft, note, thumbnail and reference files, and in some modes starts background
 * threads for a post image and a gallery copy. Every save call ends by sending drawing-settings
 * analytics events.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import app.analytics.AnalyticsTracker
import android.graphics.Bitmap
import app.bitmapsave.BitmapSaveTask
import callback.AgeWarningCallback
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.ConfirmClickListener
import com.sec.penup.ui.common.dialog.DrawingExitDialog
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserDialogFactory
import com.sec.penup.ui.drawing.activity.basicpainting.DialogActionListener
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Wherever a non-null host is used it is cast to ProDrawingPresenterImpl, so a non-null host of
 * any other type fails with a ClassCastException.
 */
class DrawingExitController(activity: BaseActivity, val host: DrawingPresenter?) {
    /**
     * Once the activity is collected, `activity` reads null and each method skips its
     * activity-dependent work.
     */
    var activityRef: WeakReference<BaseActivity>? = WeakReference<BaseActivity>(activity)

    val activity: BaseActivity?
        get() = activityRef?.get()
    /**
     * Each dialog field keeps the last dialog of its kind that was shown, and is replaced on the
     * next show.
     */
    var exitDialog: DrawingExitDialog? = null
    var offlineDialog: OfflineModeInfoDialogFragment? = null

    var draftChooserDialog: DraftFolderChooserAlertDialogFragment? = null
    /**
     * Read only when a discard runs in drawing mode 4, where the draft is reopened; if it is null,
     * nothing is reopened.
     */
    var draftItem: DraftItem? = null
    var timelapsePath: String? = null

    companion object {
        @JvmField
        val instances = WeakHashMap<Any, Any>()

        /** The exit controller of this activity, made on first use and kept in [instances]. */
        @JvmStatic
        fun get(activity: BaseActivity, host: DrawingPresenter?): DrawingExitController =
            synchronized(instances) {
                // A second call for the same activity returns the existing controller and ignores
                // the new host.
                instances.getOrPut(activity) { DrawingExitController(activity, host) } as DrawingExitController
            }
    }

    /**
     * Installed as the draft chooser's `chooserListener` in `showDraftChooser`.
     */
    val drawingCallback = CallbackAdapter(this, 14)

    /**
     * Installed as the draft chooser's `callback` in `showDraftChooser`.
     */
    val draftListener = DraftFolderChooserListener(this)

    // exitMode -1 saves the drawing as a draft, -2 discards it
    fun handleExitChoice(exitMode: Int, drawingMode: Int) {
        // Any exitMode other than -1 and -2 does nothing.
        when (exitMode) {
            -1 -> saveDraft(drawingMode)
            -2 -> {
                val presenter = host
                if (presenter != null) {
                    // Auto-saved drafts are cleared only when a presenter exists; without one,
                    // only the navigation below runs.
                    DraftManager.clearAutoSavedDrafts(null)
                    PLog.info(
                        "com.sec.penup.ui.drawing.activity.pelsatia.model.w",
                        PLog.LogCategory.IO, "Clean auto saved draft"
                    )
                }
                if (presenter != null) {
                    (presenter as ProDrawingPresenterImpl).presenterContext.model.clearCanvas()
                }
                // After a discard, drawingMode 4 reopens `draftItem`, 11 starts a new drawing, and
                // every other mode finishes the activity.
                when (drawingMode) {
                    4 -> {
                        val currentDraftItem = draftItem
                        if (currentDraftItem != null && presenter != null) {
                            (presenter as ProDrawingPresenterImpl).openDraft(currentDraftItem)
                        }
                    }
                    11 -> {
                        val currentActivity = activity
                        if (currentActivity != null) {
                            com.sec.penup.ui.drawing.activity.common.ActivityLauncher(currentActivity).startNewDrawing()
                        }
                    }
                    else -> activity?.finish()
                }
            }
        }
    }

    fun updateTimelapsePath() {
        val presenter = host
        val draftPath = if (presenter != null) {
            (presenter as ProDrawingPresenterImpl).documentPresenter.drawingSession.draftItem?.draftPath
        } else {
            null
        }
        // Every occurrence is replaced, so a draft path such as "a_draft_1.jpg" becomes
        // "a_timelapse_1.mp4". With no presenter or no draft path, timelapsePath becomes null.
        timelapsePath = draftPath?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")
    }

    /**
     * A post action (3 post, 7 add a filter, 13 post with the timelapse): the drawing is saved as a
     * draft in that mode, and the save's completion (PelsaTiaPresenterListener.onComplete) goes on.
     */
    fun performAction(action: Int) {
        saveDraft(action)
    }

    fun saveDraft(mode: Int) {
        // Uses the session's own folder and skips the folder-room check.
        saveDraft(mode, null, false)
    }

    fun saveDraft(mode: Int, explicitBoardId: String?, isAnyFolder: Boolean) {
        val currentActivity = activity
        if (currentActivity != null) {
            // Permission request code for each save mode
            val requestCode = when (mode) {
                1, 2 -> 5007
                3, 13 -> 5008
                4 -> 5009
                5 -> 5010
                7 -> 5012
                8 -> 5014
                10 -> 5013
                11 -> 5015
                else -> -1
            }
            // If the permission is not granted, nothing is saved, but the analytics events at the
            // end are still sent.
            if (com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils.ensureCanvasPermission(currentActivity, requestCode)) {
                if (CommonUtils.hasEnoughStorage()) {
                    val presenter = host
                    // With isAnyFolder, the caller's board id is used and checked for room for one
                    // more draft. Otherwise the session's current folder is used unchecked.
                    val boardId = if (isAnyFolder) {
                        explicitBoardId
                    } else {
                        (presenter as ProDrawingPresenterImpl?)?.documentPresenter?.drawingSession?.folderName
                    }
                    if (isAnyFolder && !DraftManager.hasRoomInFolder(1, boardId)) {
                        DraftManager.showDraftLimitInFolderToast(currentActivity, true)
                    } else {
                        // The progress dialog is shown before anything is written, even when there
                        // is no presenter to save with.
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showDrawingProgressDialog(
                            currentActivity, true, UiUtils.shouldUseTwoPane(currentActivity)
                        )
                        // Refreshes the timelapse path from the session's current draft path
                        // before this save.
                        updateTimelapsePath()
                        if (presenter != null) {
                            // The session is the presenter's SaveModel, written as ActivityHelper.performSave does.
                            val drawingSession = (presenter as ProDrawingPresenterImpl).documentModel
                            val model = presenter.model
                            // As the casts below show, the snapshot holds the document first, the
                            // surface view second and the thumbnail third. If it is null, nothing
                            // is written, but isSaving is still reset.
                            val documentSnapshot = model.getDocumentSnapshot()
                            PLog.info(
                                "com.sec.penup.ui.drawing.activity.pelsatia.model.w",
                                PLog.LogCategory.IO, "Saving as draft ($mode)"
                            )
                            if (documentSnapshot != null) {
                                val thumbnail = documentSnapshot.third as Bitmap?
                                if (CommonUtils.hasEnoughStorage()) {
                                    // The target folder is stored on the session before the draft
                                    // is written.
                                    drawingSession.folderName = boardId
                                    // The draft data, document and thumbnail are written before
                                    // the reference image.
                                    drawingSession.saveDraft(mode, documentSnapshot, false, boardId, false)
                                    drawingSession.saveNoteFile(drawingSession.sppPath, documentSnapshot)
                                    // The thumbnail file is skipped when the snapshot carries no
                                    // bitmap.
                                    thumbnail?.let { drawingSession.saveThumbnailFile(drawingSession.draftImagePath, it) }
                                    drawingSession.saveReferenceFile(false)
                                    // A post file is written only for modes 3, 13 and 5, and only
                                    // when the session draws in mode 6 (as ActivityHelper checks). It is saved on
                                    // its own thread.
                                    if ((mode == 3 || mode == 13 || mode == 5) &&
                                        app.bitmap.DrawingUtils.isMode6(drawingSession.drawingMode)
                                    ) {
                                        val postFilePath = drawingSession.postImagePath
                                        if (postFilePath != null) {
                                            PLog.debug(
                                                "com.sec.penup.ui.drawing.activity.pelsatia.model.w",
                                                PLog.LogCategory.COMMON,
                                                "savePostFile $postFilePath"
                                            )
                                            val document = documentSnapshot.first as SpenPelsaTiaDoc
                                            val surfaceView = documentSnapshot.second as PenupProDrawingSurfaceView
                                            // The layer at index 0 is the one made visible for the
                                            // capture if it is hidden.
                                            val layerId = document.getLayerIdByIndex(0)
                                            val bitmap: Bitmap?
                                            if (document.isLayerVisible(layerId)) {
                                                bitmap = surfaceView.captureCanvas()
                                            } else {
                                                // The bottom layer is shown only while capturing
                                                document.setLayerVisibility(layerId, true)
                                                bitmap = surfaceView.captureCanvas()
                                                // Restores the hidden state, so the document the
                                                // user sees is unchanged after the capture.
                                                document.setLayerVisibility(layerId, false)
                                            }
                                            // The capture is handed to a BitmapSaveTask together
                                            // with the session's saveTask, and written on a new
                                            // thread rather than the caller's.
                                            val saveTask = BitmapSaveTask(
                                                postFilePath, bitmap, drawingSession.saveTask, 1
                                            )
                                            Thread(saveTask).start()
                                        }
                                    }
                                    // The PaintingTask gets the session and the thumbnail and runs
                                    // on its own thread; it is skipped in mode 6 or when the
                                    // coloring-save-in-gallery setting is off.
                                    if (mode != 6 && DrawingUtils.isColoringSaveInGallery()) {
                                        Thread(PaintingTask(7, drawingSession, thumbnail)).start()
                                    }
                                }
                            }
                            // Reset once the writes on this thread are done; the post-image and
                            // painting threads started above may still be running.
                            model.facade.isSaving.set(false)
                        }
                    }
                } else {
                    // Shown only when the first storage check fails.
                    ErrorDialogFragment.showNotEnoughSpaceDialog(activity, 1, 3)
                }
            }
        }
        // The three settings are reported on every call, whatever happened to the save.
        if (DrawingUtils.isRotateCanvasEnabled()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "ROTATE_CANVAS - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "ROTATE_CANVAS - OFF", null)
        }
        if (PreferenceRegistry.settingPreferences.getBoolean("drawing_auto_fix_shapes", true)) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_FIX_SHAPES - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_FIX_SHAPES - OFF", null)
        }
        if (DrawingUtils.isBrushRemembersColor()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "BRUSHES_REMEMBER_COLOR - ON", null)
            // Returns only to skip the OFF event.
            return
        }
        AnalyticsTracker.sendEvent("DrawingSettings", "BRUSHES_REMEMBER_COLOR - OFF", null)
    }

    fun showExitConfirm(listener: AgeWarningCallback?, paintingMode: Int?) {
        // A null paintingMode, any value other than 1, or a screen that is not large gives the
        // normal style.
        val useTwoPaneStyle = paintingMode != null && paintingMode == 1 &&
            UiUtils.isLargeScreen(activity)

        exitDialog = DrawingExitDialog.newInstance(listener, R.string.drawing_exit_confirm_dialog_message, useTwoPaneStyle)
        // Shows the dialog just stored in exitDialog on the current activity.
        kotlin.reflect.ScreenHelpers.showDialog(activity, exitDialog)
    }

    fun showDiscardOrSaveDialog(paintingMode: Int, useTwoPaneStyle: Boolean) {
        // When online, or in the two-pane style, the exit confirmation is shown with a
        // DialogActionListener. Offline, the offline dialog gets a ConfirmClickListener instead;
        // both listeners get this controller, the painting mode and 1.
        if (useTwoPaneStyle || NetworkUtil.isNetworkAvailable()) {
            showExitConfirm(DialogActionListener(this, paintingMode, 1), paintingMode)
            return
        }

        val messageType = OfflineModeInfoDialogFragment.MessageType.OFFLINE_MODE_DISCARD_OR_SAVE_DRAFT
        val clickListener = ConfirmClickListener(this, paintingMode, 1)

        val fragment = OfflineModeInfoDialogFragment()
        fragment.messageType = messageType
        fragment.clickListener = clickListener
        offlineDialog = fragment
        // Stored in offlineDialog before it is shown.
        kotlin.reflect.ScreenHelpers.showDialog(activity, offlineDialog)
    }

    fun showDraftChooser(paintingMode: Int?) {
        val chooserMode = DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE
        val presenter = host
        // The SAVE chooser preselects the session's folder name, or none when there is no
        // presenter.
        val dialog = DraftFolderChooserDialogFactory.createChooserDialog(
            chooserMode,
            if (presenter != null) (presenter as ProDrawingPresenterImpl).documentPresenter.drawingSession.folderName else null,
            paintingMode,
            true,
        )
        draftChooserDialog = dialog

        // Both listeners are attached before the dialog is shown.
        dialog.chooserListener = drawingCallback
        dialog.callback = draftListener
        kotlin.reflect.ScreenHelpers.showDialog(activity, draftChooserDialog)
    }

}
