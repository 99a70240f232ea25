/*
 * Keeps the profile draft screen in step with folder changes. A whole new folder list replaces the
 * folders outright. A single inserted, updated or deleted folder is merged through
 * DraftListMerger.mergeItemsWithFolders with the adapter's current contents and the selected
 * folder. Each handler runs its base handler first and then passes the result to the fragment.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.draft.DraftListMerger
import com.sec.penup.ui.draft.DraftResolver.Type

internal class ProfileDraftFolderDataObserver(
    private val fragment: ProfileDraftRecyclerFragment,
) : DraftFolderDataObserver() {
    override fun onDraftFolderListChanged(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListChanged(draftFolderList)
        // The new folder list replaces the folders and keeps the drafts already shown; with no
        // adapter yet, the drafts are taken as empty.
        fragment.setDataLists(draftFolderList, fragment.adapter?.draftItems ?: emptyList())
    }

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        // The changed folder goes in as a one-item list, and Type.INSERT names the kind of change.
        val result =
            DraftListMerger.mergeItemsWithFolders(
                Type.INSERT,
                fragment.adapter,
                mutableListOf(draftFolderItem),
                fragment.selectedFolder,
            )
        // The merged list replaces the shown drafts and folders.
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        // The update differs from the insert only in passing Type.UPDATE.
        val result =
            DraftListMerger.mergeItemsWithFolders(
                Type.UPDATE,
                fragment.adapter,
                mutableListOf(draftFolderItem),
                fragment.selectedFolder,
            )
        // The fragment receives a new ArrayList<Any?> copied from the merged result.
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }

    override fun onDraftFolderDelete(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderDelete(draftFolderItem)
        // Type.DELETE tells the merger to treat this folder as deleted.
        val result =
            DraftListMerger.mergeItemsWithFolders(
                Type.DELETE,
                fragment.adapter,
                mutableListOf(draftFolderItem),
                fragment.selectedFolder,
            )
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }
}
