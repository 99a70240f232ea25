/*
 * Keeps a DraftRecyclerFragment's list in step with changes to drafts. Deletes and updates are
 * merged into the adapter's current items by DraftListMerger, using the fragment's selected
 * folder, and the merged list is handed back through setDraftsAndFolders. A single insert goes
 * straight to insertDraft. An import reloads either the open folder or the whole list, and every
 * override calls super first.
 */
package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.DraftItem

internal class DraftRecyclerDraftDataObserver(private val fragment: DraftRecyclerFragment) : DraftDataObserver() {
    override fun onDraftListDelete(draftItemList: List<DraftItem>) {
        super.onDraftListDelete(draftItemList)
        DraftManagerProvider().instance
        // toMutableList makes a new list for the merge, so the observer's argument is left
        // untouched.
        val items = DraftListMerger.mergeDraftItems(DraftResolver.Type.DELETE, fragment.adapter, draftItemList.toMutableList(), fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }

    override fun onDraftInsert(draftItem: DraftItem) {
        super.onDraftInsert(draftItem)
        fragment.insertDraft(draftItem)
    }

    /** Drafts moved to another folder (DraftListActivity.updateFolderName): they leave or join the shown list. */
    override fun onDraftListUpdate(draftItemList: List<DraftItem>) {
        super.onDraftListUpdate(draftItemList)
        DraftManagerProvider().instance
        val items = DraftListMerger.mergeDraftItems(DraftResolver.Type.UPDATE, fragment.adapter, draftItemList.toMutableList(), fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }

    /** Imported drafts (DraftExportImportService) are read again with the list they were imported into. */
    override fun onDraftImport() {
        super.onDraftImport()
        // The folder is read once, so the null check and the reload see the same value. Without a
        // selected folder, the full list is loaded.
        val folder = fragment.selectedFolder
        if (folder != null) fragment.openFolder(folder) else fragment.loadDrafts()
    }

    override fun onDraftUpdate(draftItem: DraftItem) {
        super.onDraftUpdate(draftItem)
        DraftManagerProvider().instance
        // A single update is wrapped in a one-element list so it goes through the same merge path
        // as a list update.
        val items = DraftListMerger.mergeDraftItems(DraftResolver.Type.UPDATE, fragment.adapter, mutableListOf(draftItem), fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }
}
