package com.sec.penup.ui.draft

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DraftItem
import dialog.DraftFolderDialogs
import permission.PermissionUtils

/**
 * Handles the bottom bar actions. Every item is reported as handled, even when nothing is done.
 */
class DraftNavigationItemSelectedListener(private val activity: DraftListActivity) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val flags = DraftListActivity.Companion.defaultFlags

        when (menuItem.itemId) {
            R.id.export -> {
                // The export list is the directly selected drafts, plus every draft found in each
                // selected folder. Items are appended without de-duplication.
                val draftIds = ArrayList<DraftItem>()
                val selectedFolders = activity.selectedFolders
                val allDrafts = activity.selectedDrafts
                draftIds.addAll(allDrafts)
                selectedFolders.map {
                    DraftDBHelper.getHelper(activity)
                        .searchDraftItems(
                            activity.draftScope, it.artistId,
                            it.folderName
                        )
                }.forEach {
                    draftIds.addAll(it)
                }

                // exportDrafts takes no arguments and works on this list, so it must be set before
                // either path below.
                activity.exportDraftList = draftIds

                // Exports at once when the storage permission is held. Otherwise dialog 5022 is
                // shown instead.
                if (PermissionUtils.requestExternalStoragePermission(activity)) {
                    activity.exportDrafts()
                    return true
                }
                activity.dialogController.showDialog(5022)

                return true
            }

            R.id.move -> {
                activity.dialogController
                    .newFolderChooserDialog(
                        DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE,
                        activity.sourceTag
                    )
                return true
            }

            R.id.delete -> {
                val c = activity.dialogController
                val selectedDraftCount = activity.selectedDrafts.size
                val selectedFolderCount = activity.selectedFolders.size

                val baseActivity = c.baseActivity
                // Without a base activity, no confirm dialog is shown, but the click still counts
                // as handled.
                if (baseActivity != null) {
                    val fragmentManager = baseActivity.dialogFragmentManager
                    // Drop a confirm dialog that is still showing before a new one is shown.
                    val existingDialog =
                        fragmentManager.findFragmentByTag("com.sec.penup.ui.draft.a") as? DraftDeleteDialogFragment
                    if (existingDialog != null && existingDialog.showsDialog) {
                        fragmentManager.beginTransaction().remove(existingDialog).commit()
                    }
                    val listener = c.deleteListener
                    val dialog = DraftDeleteDialogFragment()
                    dialog.draftCount = selectedDraftCount
                    dialog.folderCount = selectedFolderCount
                    dialog.listener = listener
                    dialog.show(fragmentManager, "com.sec.penup.ui.draft.a")
                }
                return true
            }

            R.id.rename -> {
                // Rename applies only when exactly one folder is selected. Otherwise nothing
                // happens.
                if (activity.selectedFolders.size == 1) {
                    val c = activity.dialogController
                    val oldName = activity.selectedFolders[0].folderName
                    val folderNames = activity.folderNames

                    val baseActivity = c.baseActivity
                    if (baseActivity != null) {
                        val fragmentManager = baseActivity.dialogFragmentManager
                        val existingDialog =
                            fragmentManager.findFragmentByTag("com.sec.penup.ui.draft.m0") as? DraftFolderRenameDialogFragment
                        var inputText: String? = null
                        // Keep the text typed into a dialog that is still showing.
                        if (existingDialog != null && existingDialog.showsDialog) {
                            inputText = existingDialog.folderNameEditText?.text.toString()
                            // The replacement dialog is built with this text, so typing survives
                            // when it is shown again.
                            existingDialog.inputText = inputText
                            fragmentManager.beginTransaction().remove(existingDialog).commit()
                        }
                        val dialog = DraftFolderDialogs.newRenameDialog(oldName, inputText, folderNames)
                        dialog.listener = c.renameListener
                        dialog.show(fragmentManager, "com.sec.penup.ui.draft.m0")
                        return true
                    }
                }
            }
        }

        return true
    }
}
