/*
 * Long-press handler for folder rows. It starts the list's multi-selection; in the manage-folders
 * screen it either forwards the press as a click when already selecting, or selects the pressed
 * folder and switches the activity into edit mode.
 */
package com.sec.penup.ui.draft

import android.view.View
import com.sec.penup.R
import com.sec.penup.model.DraftFolderItem

class DraftFolderLongClickListener(private val folderListOwner: DraftFolderAdapter) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // With no attached activity, the press is reported as unhandled.
        if (folderListOwner.fragment?.activity == null) {
            return false
        } else {
            // Outside edit mode the old selection is cleared first, so the long press starts
            // a fresh multi-selection.
            if (!folderListOwner.isSelectionMode) {
                folderListOwner.selectedFolders.clear()
            }
            folderListOwner.recyclerView?.seslStartLongPressMultiSelection()
            val activity = folderListOwner.fragment?.activity
            if (activity is DraftManageFoldersActivity) {
                if (folderListOwner.isSelectionMode) {
                    v.performClick()
                    return true
                } else {
                    val folderItem = v.getTag(R.id.key_draft_folder) as? DraftFolderItem
                    folderItem?.let {
                        // The folder is added and flagged before edit mode is turned on, so the
                        // mode starts with that folder already selected.
                        folderListOwner.selectedFolders.add(it)
                        it.setSelected(true)
                    }
                    activity.isActionUpPending = true
                    activity.setEditMode(true)
                    return true
                }
            } else return true
        }
    }
}
