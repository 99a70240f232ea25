/*
 * Replaces the fragment's list with the drafts of one folder.
 */
package com.sec.penup.ui.draft

import com.sec.penup.model.DraftFolderItem

class DraftUpdateDraftsInFolderOperation(
    val fragment: DraftRecyclerFragment,
    val folderItem: DraftFolderItem,
) : DraftUpdateOperation {
    override suspend fun execute() {
        val drafts = fragment.queryGetDraftListInFolder(folderItem)
        // An empty folder list means only that folder's drafts are shown, without the animation
        // argument.
        fragment.refreshDraftList(emptyList(), drafts)
    }
}
