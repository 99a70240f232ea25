/*
 * Reacts to the draft-list screen's folder chooser and folder-name dialogs by changing drafts on
 * behalf of the DraftListActivity that the host holds. Every callback first resolves that activity
 * and does nothing if it is gone. A SAVE choice starts the export/import service for the selected
 * URIs, and a MOVE choice reassigns the selected drafts to the chosen folder. An entered name
 * renames the single selected folder. After a successful rename, the refreshed folder is posted to
 * the folder observers' handler.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import android.content.Intent
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment.ChooserDialogType
import kotlin.reflect.ScreenHelpers

class DraftDialogCallbacks(val host: DraftDialogHelper) :
    DraftFolderChooserResultListener,
    DraftNameCallback {
    /**
     * The title is the chosen folder name and may be null; a null title still proceeds but adds no
     * folder-name extra to the intent.
     */
    override fun onFolderChosen(
        dialogType: ChooserDialogType,
        title: String?,
    ) {
        val activity: DraftListActivity = host.activity ?: return
        when (dialogType) {
            ChooserDialogType.SAVE -> {
                val exportImportHandler = activity.exportImportHandler
                val currentActivity = exportImportHandler.activity ?: return
                val selectedUris =
                    exportImportHandler.selectedUris ?: return

                // Checks capacity against the number of URIs about to be added, so a folder that
                // cannot hold all of them gets a toast and no service is started.
                if (!DraftManager.hasRoomInFolder(selectedUris.size, title)) {
                    DraftManager.showDraftLimitInFolderToast(currentActivity, false)
                    return
                }
                // Resets the handler's cancelled flag before the new run, so a cancellation from
                // an earlier run does not carry over.
                exportImportHandler.cancelled = false
                val serviceIntent =
                    Intent(currentActivity, DraftExportImportService::class.java)
                // Under SAVE the intent carries the import action and the selected URIs as an
                // array extra.
                serviceIntent.action =
                    "android.penup.intent.action.DRAFT_EXPORT_IMPORT_SERVICE_IMPORT"
                serviceIntent.putExtra(
                    "android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_URIS",
                    selectedUris.toTypedArray(),
                )
                if (title != null) {
                    serviceIntent.putExtra(
                        "android.penup.intent.extra.EXTRA_DRAFT_EXPORT_IMPORT_SERVICE_FOLDER_NAME",
                        title,
                    )
                }
                currentActivity.startForegroundService(serviceIntent)
            }

            ChooserDialogType.MOVE -> {
                val selectedDrafts = activity.selectedDrafts
                val isSuccess = activity.updateFolderName(title, selectedDrafts)
                // Only on success is the selection cleared and the screen returned to NORMAL mode;
                // on failure the selection and EDIT state stay as they were.
                if (isSuccess) {
                    activity.selectAllItems(false)
                    activity.viewMode = DraftListActivity.ViewMode.NORMAL
                }
            }
        }
    }

    override fun onNameEntered(folderName: String) {
        val activity: DraftListActivity = host.activity ?: return
        val context = activity.applicationContext
        val folders = activity.selectedFolders
        // Renaming applies only when exactly one folder is selected; with zero or several selected
        // folders the entered name is ignored.
        if (folders.size == 1) {
            val userId: String? = SignInManager.getInstance(context).getAccountId()
            val helper = DraftDBHelper.getInstance(activity)
            val currentFolderName = folders[0].folderName
            // getAccountId() may return null, and the !! turns that into a NullPointerException
            // before any database call is made.
            val result = helper.renameFolder(userId!!, currentFolderName, folderName)
            // A positive result counts as success, and the folder is then re-read under its new
            // name.
            if (result > 0) {
                val folder = helper.queryGetFolder(activity.scope, userId, folderName)
                if (folder != null) {
                    PLog.logInfo(
                        "com.sec.penup.ui.draft.DraftListActivity",
                        PLog.LogCategory.COMMON,
                        "Renamed draft folder: $currentFolderName to $folderName",
                    )
                    // Message code 1 with the folder as obj is how the observers' handler receives
                    // the renamed folder; if the re-read returns null, no message is sent.
                    val handler = ScreenHelpers.draftFolderObservers().handler
                    val message = handler.obtainMessage(1)
                    message.obj = folder
                    handler.sendMessage(message)
                }

                // The selection is cleared whenever the rename result is positive, even if the
                // re-read found no folder.
                activity.clearSelection()
            } else {
                PLog.logInfo(
                    "com.sec.penup.ui.draft.DraftListActivity",
                    PLog.LogCategory.COMMON,
                    "Failed to rename draft folder: $currentFolderName to $folderName",
                )
            }
        }
    }
}
