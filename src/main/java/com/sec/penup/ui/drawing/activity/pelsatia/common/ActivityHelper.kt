/*
 * Drives the drawing screen's save flow for one activity and its DrawingPresenter. A save prompt
 * opened by restoreSaveDialog sends its buttons to onDialogButton. That method either saves
 * through performSave, or it clears autosaved drafts and then opens a draft, asks for a new canvas
 * size or finishes the activity. The folder chooser and folder-name callbacks set the document's
 * folder name and save with request 10. performSave checks the canvas permission, writes the draft
 * files, may write a post image and a gallery copy on worker threads, and then sends setting
 * analytics.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.SharedUtils
import androidx.fragment.app.FragmentActivity
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaType
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.dialog.ErrorDialogFragment
import com.sec.penup.ui.common.dialog.OfflineModeInfoDialogFragment
import com.sec.penup.ui.draft.DraftChooserCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserResultListener
import com.sec.penup.controller.request.db.DraftDBHelper
import app.web.SignInManager
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.dialog.BasicPaintingDialog
import app.util.AppUtils
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import app.bitmap.DrawingUtils
import app.bitmapsave.BitmapSaveTask
import app.util3.DisplayUtils
import app.util3.PLogger
import app.util3.PreferenceStores

/**
 * Holds the activity only through a weak reference, so getActivity() can return null and callers
 * check for it or pass it on. The presenter is held strongly for the helper's whole life.
 */
class ActivityHelper(activity: Activity?, val panelDelegate: DrawingPresenter?) {
    var dialog: BasicPaintingDialog? = null
    var offlineInfoDialog: OfflineModeInfoDialogFragment? = null
    /**
     * Replaced with a new fragment on each showFolderChooser call.
     */
    var folderChooserDialog: DraftFolderChooserAlertDialogFragment? = null
    /**
     * The draft opened when the discard button is pressed on request 4. It must be set before
     * then, because onDialogButton reads it with !!.
     */
    var draftItem: DraftItem? = null
    /** The request code of the save prompt last shown: 4 open draft, 11 new canvas, else exit. */
    var saveOption: Int? = null
    /** A chosen folder takes the draft: it is saved there (request 10). */
    val folderChooserDialogListener = DraftFolderChooserResultListener { _, folderName ->
        panelDelegate?.documentModel?.folderName = folderName
        saveDrawing(10)
    }
    /**
     * Handles the chooser's other outcomes: a chooser type reopens the folder chooser, and a typed
     * name creates a folder and saves into it.
     */
    val folderCreatorDialogListener = object : DraftChooserCallback {
        override fun onChooserTypeSelected(chooserType: DraftFolderChooserAlertDialogFragment.ChooserDialogType?) {
            // Any non-null type reopens the chooser; null is ignored.
            if (chooserType != null) showFolderChooser()
        }

        // The new folder is made for the signed-in account, and the draft is saved into it.
        override fun onFolderNameEntered(folderName: String) {
            val activity = getActivity() ?: return
            // If the activity is gone or there is no signed-in account id, no folder is created
            // and nothing is saved.
            val accountId = SignInManager.getInstance(activity.applicationContext).getAccountId() ?: return
            // Only an insert result above 0 counts as success; otherwise the name is dropped and
            // no save runs. On success the chosen-folder path is reused, so the draft is saved
            // with request 10.
            if (DraftDBHelper.getInstance(activity).insertFolder(accountId, folderName) > 0) {
                folderChooserDialogListener.onFolderChosen(DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE, folderName)
            }
        }
    }
    /**
     * Weak so that this reference alone does not keep the activity reachable; the field is also
     * nullable, and getActivity() returns null when it is cleared.
     */
    var activityRef: WeakReference<Activity?>? = WeakReference(activity)

    fun getActivity(): Activity? {
        return activityRef?.get()
    }

    /**
     * Positive saves with the same request code and negative discards; any other button, such as
     * neutral, does nothing. Example: negative on request 11 clears the autosave and opens the
     * canvas size dialog without saving.
     */
    fun onDialogButton(button: Int, requestCode: Int) {
        when (button) {
            DialogInterface.BUTTON_POSITIVE -> saveDrawing(requestCode)
            DialogInterface.BUTTON_NEGATIVE -> {
                // Autosaved drafts of the current document are cleared before the follow-up
                // action, so discarding does not leave them behind.
                val delegate = panelDelegate
                (delegate as DrawingPresenter?)?.documentModel?.let { DraftManager.clearAutoSavedDrafts(it.autoSaveName) }
                when (requestCode) {
                    // panelDelegate is a DrawingPresenter or null.
                    4 -> if (delegate != null) (delegate as DrawingPresenter).openDraft(draftItem!!)
                    // 11: the new canvas goes ahead without saving: its size is asked first.
                    11 -> getActivity()?.let { activity ->
                        factories.DrawingHelpers.getCanvasHandler(activity, delegate).showCanvasSelectDialog(true, null)
                    }
                    else -> getActivity()?.finish()
                }
            }
        }
    }

    /**
     * Shows the save prompt for requestCode (again after a configuration change); its buttons go
     * to onDialogButton with that code.
     */
    fun restoreSaveDialog(requestCode: Int, savedInstanceState: android.os.Bundle?) {
        // Set before the dialog is built, so saveOption matches the prompt on screen.
        saveOption = requestCode
        dialog = BasicPaintingDialog().also {
            it.callback = object : callback.ResultCallback {
                // Cancelling the prompt does nothing: nothing is saved or discarded.
                override fun onCancel() {}

                override fun onButtonClick(which: Int) = onDialogButton(which, requestCode)
            }
        }
        // The activity must be a FragmentActivity or null for this cast to succeed.
        AppUtils.showWinsetFragment(getActivity() as FragmentActivity?, dialog)
    }

    /**
     * Saves with no title and no draft-limit check, so performSave takes the title from the
     * document's current folder name.
     */
    fun saveDrawing(requestCode: Int) {
        performSave(requestCode, null, false)
    }

    /**
     * When shouldCheckSize is false, titleToSave is ignored and the folder name stays the same.
     * When it is true, titleToSave becomes the folder name, but only after
     * DraftManager.canAddDraft allows one more draft. The analytics at the end are sent on every
     * call, even when the permission check or the save does not go through.
     */
    fun performSave(requestCode: Int, titleToSave: String?, shouldCheckSize: Boolean) {
        val activity = getActivity()
        var title = titleToSave
        // Maps the request code to the code passed to the permission check: 1 and 2 share 5007, 10
        // gives 5013, and an unlisted code such as 6 or 9 gives -1.
        val permissionCode = when (requestCode) {
            1, 2 -> 5007
            3 -> 5008
            4 -> 5009
            5 -> 5010
            7 -> 5012
            8 -> 5014
            10 -> 5013
            11 -> 5015
            else -> -1
        }

        if (com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils.ensureCanvasPermission(activity, permissionCode)) {
            // Checked before anything is captured; if it returns false, the not-enough-space
            // dialog in the else branch is shown instead.
            if (SharedUtils.m0()) {
                val presenter = panelDelegate as DrawingPresenter?
                if (!shouldCheckSize) {
                    title = presenter?.documentModel?.folderName
                }
                // If the limit check is on and there is no room for one more draft, only the limit
                // dialog is shown and no files are written.
                if (shouldCheckSize && !DraftManager.canAddDraft(1, title)) {
                    getActivity()?.let { DraftManager.showDraftLimitDialog(it) }
                } else {
                    SharedUtils.T0(getActivity(), true, DisplayUtils.isLargeWidth(getActivity()))
                    if (presenter != null) {
                        val viewModel = presenter.model
                        // As the casts below read it, the snapshot holds the document in first,
                        // the surface view in second and the page bitmap in third. A null snapshot
                        // skips all file writes.
                        val holder = viewModel.getDocumentSnapshot()
                        val documentModel = presenter.documentModel
                        PLogger.logInfo(
                            "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                            PLog.LogCategory.IO,
                            "Saving as draft ($requestCode)"
                        )
                        // The same SharedUtils.m0() check is repeated after the capture, just before the
                        // files are written.
                        if (holder != null && SharedUtils.m0()) {
                            documentModel.updateDraftId(shouldCheckSize)
                            // On the saveDrawing path, title equals the folder name read above, so
                            // this write leaves it unchanged; a checked save moves the draft to
                            // titleToSave.
                            documentModel.folderName = title
                            // Files are written in this order: draft record, note file at sppPath,
                            // thumbnail from the snapshot bitmap when there is one, then the
                            // reference file.
                            documentModel.saveDraft(requestCode, holder, false, documentModel.folderName, false)
                            documentModel.saveNoteFile(documentModel.sppPath, holder)
                            val capturedBitmap = holder.third as Bitmap?
                            capturedBitmap?.let { documentModel.saveThumbnailFile(documentModel.draftImagePath, it) }
                            documentModel.saveReferenceFile(false)
                            // A post image is written only for request 3 in a mode that isMode6
                            // accepts, and only when postImagePath is set.
                            if (requestCode == 3 && DrawingUtils.isMode6(documentModel.drawingMode)) {
                                val postFilePath = documentModel.postImagePath
                                PLog.logInfo(
                                    "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                                    PLog.LogCategory.COMMON,
                                    "savePostFile $postFilePath"
                                )
                                if (postFilePath != null) {
                                    val doc = holder.first as SpenPelsaTiaDoc
                                    // Index 0 is the first layer; its visibility is read so that
                                    // it can be restored after the capture.
                                    val layerId = doc.getLayerIdByIndex(0)
                                    val layerVisible = doc.isLayerVisible(layerId)
                                    val surfaceView = holder.second as SpenPelsaTiaSurfaceView
                                    val bitmap: Bitmap?
                                    if (layerVisible) {
                                        bitmap = surfaceView.capturePage(1.0f, SpenPelsaTiaType.CaptureType.CAPTURE_ALL)
                                    } else {
                                        // Make the first layer visible only for the capture
                                        doc.setLayerVisibility(layerId, true)
                                        bitmap = surfaceView.capturePage(1.0f, SpenPelsaTiaType.CaptureType.CAPTURE_ALL)
                                        // Restored right after capturing, so the layer stays
                                        // hidden on screen as it was before.
                                        doc.setLayerVisibility(layerId, false)
                                    }
                                    // Written on a separate thread; the result goes to
                                    // save task. The bitmap passed may be null.
                                    Thread(BitmapSaveTask(postFilePath, bitmap, documentModel.saveTask, 1)).start()
                                }
                            }
                            // Request 6 never makes a gallery copy. The copy uses the snapshot
                            // bitmap from third, not the post capture, and is saved as a JPEG
                            // named penup_ plus a timestamp on its own thread.
                            if (requestCode != 6 && DrawingUtils.isSaveColoringInGallery()) {
                                // CASE: Save coloring layer to gallery
                                if (capturedBitmap == null) {
                                    PLogger.logError(
                                        "com.sec.penup.ui.drawing.activity.pelsatia.model.v",
                                        PLog.LogCategory.COMMON,
                                        "capturePage returns null"
                                    )
                                } else Thread(Runnable { com.sec.penup.internal.tool.ImageUtils.saveImageToGallery(activity, capturedBitmap, "penup_" + com.sec.penup.internal.tool.DrawingUtils.currentTimestampFileName() + ".jpg", Bitmap.CompressFormat.JPEG) }).start()
                            }
                        }
                        // Reset whenever a presenter exists, even when the snapshot was null or
                        // the second space check failed, so the saving flag does not stay set
                        // after those paths.
                        viewModel.facade.isSaving.set(false)
                    }
                }
            } else {
                // Reached when the first SharedUtils.m0() check fails. The activity must be an
                // AppCompatActivity or null, or this cast throws.
                ErrorDialogFragment.showNotEnoughSpaceDialog(getActivity() as FragmentActivity?, 1, 3)
            }
        }

        // CASE: Send tracked log for setting options
        if (DrawingUtils.isRotateCanvasEnabled()) {
            // Each of the three settings sends exactly one ON or OFF event per call.
            AnalyticsTracker.sendEvent("DrawingSettings", "ROTATE_CANVAS - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "ROTATE_CANVAS - OFF", null)
        }
        // Read straight from the settings preferences; a missing key counts as ON because the
        // default is true.
        if (com.sec.penup.common.tools.PreferenceRegistry.settingPreferences.getBoolean("drawing_auto_fix_shapes", true)) {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_FIX_SHAPES - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "AUTO_FIX_SHAPES - OFF", null)
        }
        if (DrawingUtils.isBrushRememberColor()) {
            AnalyticsTracker.sendEvent("DrawingSettings", "BRUSHES_REMEMBER_COLOR - ON", null)
        } else {
            AnalyticsTracker.sendEvent("DrawingSettings", "BRUSHES_REMEMBER_COLOR - OFF", null)
        }
    }

    /**
     * Opens the chooser in SAVE mode with the document's draft name as the current folder. A
     * chosen folder saves with request 10, and the other outcomes go to
     * folderCreatorDialogListener.
     */
    fun showFolderChooser() {
        val dialogType = DraftFolderChooserAlertDialogFragment.ChooserDialogType.SAVE
        val draftName = (panelDelegate as DrawingPresenter?)?.documentModel?.draftName
        folderChooserDialog = DraftFolderChooserAlertDialogFragment().apply {
            this.dialogType = dialogType
            currentFolderName = draftName
            chooserListener = this@ActivityHelper.folderChooserDialogListener
            callback = this@ActivityHelper.folderCreatorDialogListener
        }
        AppUtils.showWinsetFragment(getActivity() as FragmentActivity?, folderChooserDialog)
    }

    companion object {
        /**
         * Keyed weakly by activity, so an entry can be dropped once its activity is collected; the
         * helper stored as the value reaches that activity only weakly.
         */
        @JvmField
        val instances = WeakHashMap<Any, Any>()

        /** The activity's helper, made on first use and kept for it in instances. */
        @JvmStatic
        fun getOrCreateActivityHelper(activity: Activity, presenter: DrawingPresenter?): ActivityHelper =
            synchronized(instances) {
                // Guarded by the map's lock because WeakHashMap is not thread-safe. The presenter
                // is used only when the helper is first made: a later call with another presenter
                // gets the existing helper and its first presenter.
                instances.getOrPut(activity) { ActivityHelper(activity, presenter) } as ActivityHelper
            }
    }
}
