/*
 * Handles the draft-folder chooser callbacks for the basic painting save-and-open dialog activity.
 * Picking any chooser type asks the activity to show the folder chooser. Entering a name inserts a
 * folder for the signed-in account, reads it back by account and name, logs it and passes it to
 * the object returned by ScreenHelpers.draftFolderObservers(). A failed insert only logs the name.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.ui.draft.DraftChooserCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment

class BasicPaintingDraftFolderListener(
    val activity: SpenBasicPaintingBaseSaveAndOpenDialogActivity,
) : DraftChooserCallback {
    override fun onChooserTypeSelected(chooserType: DraftFolderChooserAlertDialogFragment.ChooserDialogType?) {
        val reference: String
        if (chooserType != null) {
            reference = SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME
            // A non-null chooser type opens the chooser with a null argument, and a null type does
            // nothing.
            activity.showDraftFolderChooser(null)
        }
    }

    override fun onFolderNameEntered(folderName: String) {
        val accountId = app.web.SignInManager
            .getInstance(activity.applicationContext)
            .getAccountId()
        val draftDbHelper = DraftDBHelper.getInstance(activity)
        // accountId!! throws NullPointerException before any insert when no account id is
        // returned; only a result above zero counts as a created folder.
        val folderId = draftDbHelper.insertFolder(accountId!!, folderName)
        if (folderId > 0) {
            // A null read-back skips both the log and the observer call without any message.
            val folder = draftDbHelper.queryGetFolder(0, accountId, folderName)
            if (folder != null) {
                PLog.logInfo(
                    SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME,
                    PLog.LogCategory.COMMON,
                    "Created draft folder: ${folder.folderName}",
                )
                kotlin.reflect.ScreenHelpers
                    .draftFolderObservers()
                    .f(folder)
            }
        } else {
            PLog.logInfo(
                SpenBasicPaintingBaseSaveAndOpenDialogActivity.CLASS_NAME,
                PLog.LogCategory.COMMON,
                "Failed to create draft folder: $folderName",
            )
        }
    }
}
