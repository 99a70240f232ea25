/*
 * Handles the bottom navigation actions and the rename result on the manage folders screen of
 * DraftManageFoldersActivity. Rename and delete each remove any showing dialog with the same tag
 * before showing a fresh one, so only one stays attached. The rename dialog keeps the text typed
 * so far. When a name is entered, onNameEntered renames the single selected folder through
 * DraftDBHelper, sends the updated folder to a handler and clears the selection.
 */
package com.sec.penup.ui.draft

import app.web.SignInManager
import android.os.Message
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DraftFolderItem
import kotlin.reflect.ScreenHelpers

class DraftManageFoldersListener(
    val activity: DraftManageFoldersActivity,
) : NavigationBarView.OnItemSelectedListener, DraftNameCallback {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.rename -> {
                var newFolderName: String? = null
                val renameDialog =
                    activity.supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.m0") as? RenameDraftFolderDialog
                // Carries the text typed in a showing rename dialog over to the replacement
                // dialog.
                if (renameDialog != null && renameDialog.showsDialog) {
                    newFolderName = renameDialog.editLayout?.text.toString()
                    renameDialog.newFolderName = newFolderName
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.remove(renameDialog)
                    ft.commit()
                }
                // Rename needs exactly one selected folder; otherwise no new dialog is shown,
                // although a showing one has already been removed.
                if (1 == activity.getSelectedFolders().size) {
                    val newRenameDialog =
                        RenameDraftFolderDialog.newInstance(
                            (activity.getSelectedFolders().get(0) as DraftFolderItem).folderName,
                            newFolderName, activity.getFolderNames(),
                        )
                    // The result comes back through the activity's confirmDialogListener.
                    newRenameDialog.listener = activity.confirmDialogListener
                    newRenameDialog.show(
                        activity.supportFragmentManager, "com.sec.penup.ui.draft.m0",
                    )
                }
            }
            R.id.delete -> {
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag("com.sec.penup.ui.draft.a")
                var deleteDialog: DraftDeleteConfirmDialogFragment? = null
                if (fragment is DraftDeleteConfirmDialogFragment) {
                    deleteDialog = fragment
                }
                if (deleteDialog != null && deleteDialog.showsDialog) {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.remove(deleteDialog)
                    ft.commit()
                }
                // The dialog is built with 0 drafts, so it takes the folder-only message, e.g. 2
                // selected gives message_delete_folder with quantity 2.
                val selectedFolderCount = activity.getSelectedCount()
                val listener = activity.dialogCallback
                deleteDialog = DraftDeleteConfirmDialogFragment()
                deleteDialog.selectedDraftCount = 0
                deleteDialog.selectedFolderCount = selectedFolderCount
                deleteDialog.deleteListener = listener
                deleteDialog.show(
                    activity.supportFragmentManager, "com.sec.penup.ui.draft.a",
                )
            }
        }
        // Every item, including unknown ones, is reported as handled.
        return true
    }

    override fun onNameEntered(newName: String) {
        activity.folderListFragment?.updateFolderPositions()
        val accountId: String? =
            SignInManager.getInstance(activity.getApplicationContext()).getAccountId()
        val db = DraftDBHelper.getInstance(activity)
        if (1 == activity.getSelectedFolders().size) {
            val oldFolderName =
                (activity.getSelectedFolders().get(0) as DraftFolderItem).folderName
            // The !! throws if there is no account id; a changed-row count above 0 counts as
            // success.
            val updated = db.renameFolder(accountId!!, oldFolderName, newName) > 0
            if (updated) {
                val folderData =
                    db.queryGetFolder(0, accountId, newName)
                // The message is sent only if the renamed folder can be read back, but on success
                // the selection is cleared either way.
                if (folderData != null) {
                    PLog.i(
                        "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                        PLog.LogCategory.COMMON,
                        "Renamed draft folder: " + oldFolderName + " to " + newName,
                    )
                    // The renamed folder is sent as the message object.
                    val handler = ScreenHelpers.draftFolderObservers().f
                    val msgRefresh: Message = handler.obtainMessage(1)
                    msgRefresh.obj = folderData
                    handler.sendMessage(msgRefresh)
                }
                activity.clearSelection()
            } else {
                // On failure the selection is kept.
                PLog.i(
                    "com.sec.penup.ui.draft.DraftManageFoldersActivity",
                    PLog.LogCategory.COMMON,
                    "Failed to rename draft folder: " + oldFolderName + " to " + newName,
                )
            }
        }
    }
}
