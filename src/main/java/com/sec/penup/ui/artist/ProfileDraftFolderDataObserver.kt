package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.ui.draft.DraftEventResolver
import com.sec.penup.ui.draft.DraftResolver.Type

/**
 * Keeps the fragment's folder view in step with draft folder changes.
 */
internal class ProfileDraftFolderDataObserver(
    private val fragment: ProfileDraftRecyclerFragment,
) : DraftFolderDataObserver() {
    override fun onDraftFolderListChanged(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListChanged(draftFolderList)
        // If the fragment has no folder collection yet, the new list is checked against an empty
        // list.
        fragment.CompatibilityCheckFolders(draftFolderList, fragment.folderCollection?.folders ?: emptyList())
        fragment.refreshView()
    }

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveFolder(
                Type.INSERT,
                fragment.folderCollection,
                draftFolderItem,
                fragment.currentFolder,
            )
        // The resolved result is applied first, so refreshView draws the updated state.
        fragment.handleDraftResult(result)
        fragment.refreshView()
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveFolder(
                Type.UPDATE,
                fragment.folderCollection,
                draftFolderItem,
                fragment.currentFolder,
            )
        fragment.handleDraftResult(result)
    }

    override fun onDraftFolderDelete(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderDelete(draftFolderItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveFolder(
                Type.DELETE,
                fragment.folderCollection,
                draftFolderItem,
                fragment.currentFolder,
            )
        fragment.handleDraftResult(result)
        fragment.refreshView()
    }
}
