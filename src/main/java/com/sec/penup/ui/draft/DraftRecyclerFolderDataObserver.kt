/*
 * Mirrors draft-folder changes into a DraftRecyclerFragment. Folder deletes and updates are merged
 * with the adapter's items by DraftListMerger and pushed back through setDraftsAndFolders, and a
 * new folder goes to insertFolder. A whole-list change swaps in the new folders while keeping the
 * drafts already shown.
 */
package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem

internal class DraftRecyclerFolderDataObserver(private val fragment: DraftRecyclerFragment) : DraftFolderDataObserver() {
    override fun onDraftFolderListDelete(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListDelete(draftFolderList)
        DraftManagerProvider().instance
        // The merge uses the selected folder, so the result fits whichever list the fragment is
        // showing.
        val items = DraftListMerger.mergeItemsWithFolders(DraftResolver.Type.DELETE, fragment.adapter, draftFolderList.toMutableList(), fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        fragment.insertFolder(draftFolderItem)
    }

    override fun onDraftFolderListChanged(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListChanged(draftFolderList)
        // If the adapter is null, an empty draft list is passed, so the fragment receives only the
        // folders.
        val itemList = fragment.adapter?.draftItems ?: emptyList()
        fragment.setDataLists(draftFolderList, itemList)
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        DraftManagerProvider().instance
        // One updated folder is merged as a one-element list, the same way a list delete is
        // merged.
        val items = DraftListMerger.mergeItemsWithFolders(DraftResolver.Type.UPDATE, fragment.adapter, mutableListOf(draftFolderItem), fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }
}
