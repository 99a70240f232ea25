package com.sec.penup.ui.draft

import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.controller.request.db.DraftFileDeleter
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftItem
import kotlin.reflect.ScreenHelpers
import listener.DeleteListener

/**
 * The draft list's delete confirmation: the selected drafts and folders (each folder with the
 * drafts inside it) are deleted, and the observers hear of every one.
 */
class DraftDeleteConfirmListener(val host: DraftDialogHelper) : DeleteListener {
    override fun onDeleteConfirmed(arg: Any?) {
        val activity = host.activity ?: return
        // Copies, because ending the selection clears the adapter's lists.
        val drafts = ArrayList(activity.selectedDrafts)
        val folders = ArrayList(activity.selectedFolders)
        activity.clearSelection()
        if (drafts.isEmpty() && folders.isEmpty()) return
        val deleted = ArrayList<DraftItem>()
        val artistId = DraftManager.getCurrentArtistId()
        for (folder in folders) {
            deleted.addAll(DraftDatabaseHelper.getInstance(activity).deleteFolderAndDrafts(artistId, folder.folderName))
        }
        DraftFileDeleter.getInstance().deleteDrafts(drafts)
        deleted.addAll(drafts)
        if (folders.isNotEmpty()) ScreenHelpers.draftFolderObservers().deleteFolders(folders)
        ScreenHelpers.draftObservers().deleteDrafts(deleted)
        for (draft in deleted) {
            // Drafts in drawing mode 2 also own an original page that goes with them.
            if (draft.drawingMode == 2) ScreenHelpers.coloringPageObservers().deletePage(draft.originalPageId)
        }
    }
}
