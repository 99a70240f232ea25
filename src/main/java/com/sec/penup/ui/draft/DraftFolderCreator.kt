/*
 * Handles a folder name entered in the chooser dialog by creating a draft folder. It refreshes the
 * folder positions, inserts the folder for the signed-in account, reads it back and passes it to
 * the draft folder observers, and logs success or failure.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import kotlin.reflect.ScreenHelpers

class DraftFolderCreator(
    private val activity: DraftManageFoldersActivity,
) : DraftChooserCallback {
    companion object {
        private const val TAG = "com.sec.penup.ui.draft.DraftManageFoldersActivity"
    }

    override fun onChooserTypeSelected(type: DraftFolderChooserAlertDialogFragment.ChooserDialogType) {
    }

    override fun onFolderNameEntered(folderName: String) {
        activity.folderListFragment?.updateFolderPositions()
        val manageFoldersActivity: DraftManageFoldersActivity = activity

        val accountId = SignInManager.getInstance(manageFoldersActivity.applicationContext).getAccountId()
        val dbHelper: DraftDBHelper = DraftDBHelper.getInstance(manageFoldersActivity)

        // A positive id from insertFolder counts as success; the folder is then read back by
        // account and name to get the stored item.
        val folderId = dbHelper.insertFolder(accountId!!, folderName)
        if (folderId > 0) {
            dbHelper.queryGetFolder(0, accountId, folderName)?.let {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Created draft folder: ${it.folderName}")
                ScreenHelpers.draftFolderObservers().f(it)
            }
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Failed to create draft folder: $folderName")
        }
    }
}
