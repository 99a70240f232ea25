/*
 * Runs the bottom navigation actions of the draft list: export, move, delete and rename. Export
 * gathers the selected drafts plus every draft in each selected folder, read from DraftDBHelper,
 * stores that list on the activity, and then exports at once when the storage permission check
 * returns true, or otherwise hands over to the dialog controller. Delete and rename first remove a
 * dialog with the same tag that is still showing, then show a fresh one. Each menu id, known or
 * not, is reported as handled.
 */
package com.sec.penup.ui.draft

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.penup.R
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DraftItem
import permission.PermissionUtils

class DraftNavigationItemSelectedListener(private val activity: DraftListActivity) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.export -> {
                // Holds DraftItem objects: the selected drafts first, then each folder's drafts in
                // folder order; no duplicates are removed.
                val draftIds = ArrayList<DraftItem?>()
                val selectedFolders = activity.selectedFolders
                val allDrafts = activity.selectedDrafts
                draftIds.addAll(allDrafts)
                // One database query per selected folder, keyed by its artist id and folder name.
                selectedFolders.map {
                    DraftDBHelper.getInstance(activity)
                        .queryGetDraftList(
                            activity.scope, it.artistId,
                            it.folderName
                        )
                }.forEach {
                    draftIds.addAll(it)
                }

                // Stored before either path below, so the list is in place however the export is
                // finally started.
                activity.exportDraftList = draftIds

                // A true result exports at once; otherwise the dialog controller takes over with
                // request code 5022.
                if (PermissionUtils.requestExternalStoragePermission(activity)) {
                    activity.exportDrafts()
                    return true
                }
                activity.dialogController.requestPermissionOrOpen(5022)

                return true
            }

            R.id.move -> {
                // Passes the current folder's name, which is null at the top level.
                activity.dialogController
                    .showFolderChooserDialog(
                        DraftFolderChooserAlertDialogFragment.ChooserDialogType.MOVE,
                        activity.currentFolder?.folderName
                    )
                return true
            }

            R.id.delete -> {
                val c = activity.dialogController
                // Counts are read at tap time and handed to the dialog, which does not re-read the
                // selection.
                val selectedDraftCount = activity.selectedDrafts.size
                val selectedFolderCount = activity.selectedFolders.size

                val baseActivity = c.activity
                if (baseActivity != null) {
                    val fragmentManager = baseActivity.supportFragmentManager
                    // Drop a confirm dialog that is still showing before a new one is shown.
                    val existingDialog =
                        fragmentManager.findFragmentByTag("com.sec.penup.ui.draft.a") as? DraftDeleteConfirmDialogFragment
                    if (existingDialog != null && existingDialog.showsDialog) {
                        fragmentManager.beginTransaction().remove(existingDialog).commit()
                    }
                    val listener = c.cancelListener
                    val dialog = DraftDeleteConfirmDialogFragment()
                    dialog.selectedDraftCount = selectedDraftCount
                    dialog.selectedFolderCount = selectedFolderCount
                    // The controller's cancelListener is set as the dialog's delete listener.
                    dialog.deleteListener = listener
                    dialog.show(fragmentManager, "com.sec.penup.ui.draft.a")
                }
                return true
            }

            R.id.rename -> {
                // Rename needs exactly one selected folder; with any other count no dialog appears
                // and the press still counts as handled.
                if (activity.selectedFolders.size == 1) {
                    val c = activity.dialogController
                    val oldName = activity.selectedFolders[0].folderName
                    val folderNames = activity.folderNames

                    val baseActivity = c.activity
                    if (baseActivity != null) {
                        val fragmentManager = baseActivity.supportFragmentManager
                        val existingDialog =
                            fragmentManager.findFragmentByTag("com.sec.penup.ui.draft.m0") as? RenameDraftFolderDialog
                        var inputText: String? = null
                        // Keep the text typed into a dialog that is still showing.
                        if (existingDialog != null && existingDialog.showsDialog) {
                            inputText = existingDialog.editLayout?.text.toString()
                            existingDialog.newFolderName = inputText
                            fragmentManager.beginTransaction().remove(existingDialog).commit()
                        }
                        // The new dialog gets the old name, any carried-over text (null when no
                        // dialog was showing) and the existing folder names with nulls dropped.
                        val dialog = RenameDraftFolderDialog.newInstance(oldName, inputText, folderNames.filterNotNull())
                        dialog.listener = c.fragmentListener
                        dialog.show(fragmentManager, "com.sec.penup.ui.draft.m0")
                        return true
                    }
                }
            }
        }

        // Reached by unknown ids and by rename when no dialog could be shown; both still report
        // the item as handled.
        return true
    }
}
