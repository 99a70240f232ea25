/*
 * Handles the chooser-type pick and new-folder-name callbacks for the draft list. The first opens
 * the folder chooser for the current folder, and the second inserts a folder in the database and
 * announces it to the folder observers.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment.ChooserDialogType
import kotlin.reflect.ScreenHelpers

class DraftFolderActionHandler(val host: DraftDialogHelper) :
    DraftChooserCallback {
    /**
     * A null type is ignored. The current folder's name is passed as null when no folder is open.
     */
    override fun onChooserTypeSelected(selectedType: ChooserDialogType?) {
        val activity = host.activity ?: return
        if (selectedType == null) return
        activity.dialogController.showFolderChooserDialog(
            selectedType,
            activity.currentFolder?.folderName,
        )
    }

    override fun onFolderNameEntered(folderName: String) {
        val activity = host.activity ?: return
        val accountId = SignInManager.getInstance(activity.applicationContext).getAccountId()
        val db = DraftDBHelper.getInstance(activity)
        // A missing account id throws here through !!. A result above zero counts as a successful
        // insert.
        val result = db.insertFolder(accountId!!, folderName)
        if (result > 0L) {
            val folder = db.queryGetFolder(activity.scope, accountId, folderName)
            if (folder != null) {
                PLog.logInfo(
                    "com.sec.penup.ui.draft.DraftListActivity",
                    PLog.LogCategory.COMMON,
                    "Created draft folder: ${folder.folderName}",
                )
                // Observers are notified only when the new folder can be re-read by name, and in
                // that case the selection checkbox is also cleared.
                ScreenHelpers.draftFolderObservers().notifyFolderCreated(folder)
                activity.selectionView?.setChecked(false)
            }
        } else {
            PLog.logInfo(
                "com.sec.penup.ui.draft.DraftListActivity",
                PLog.LogCategory.COMMON,
                "Failed to create draft folder: $folderName",
            )
        }
    }
}
