package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.DraftItem

/**
 * Keeps the fragment's list in step with draft changes. Deletes and updates are merged against the
 * adapter's current items within the selected folder. Inserts go straight to the fragment.
 */
internal class DraftRecyclerDraftDataObserver(private val fragment: DraftRecyclerFragment) : DraftDataObserver() {
    override fun onDraftDelete(draftItem: DraftItem) {
        super.onDraftDelete(draftItem)
        DraftListMerger.getInstance()
        val items = DraftListMerger.mergeItemChange(DraftResolver.Type.DELETE, fragment.adapter, draftItem, fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }

    override fun onDraftInsert(draftItem: DraftItem) {
        super.onDraftInsert(draftItem)
        fragment.insertDraft(draftItem)
    }

    override fun onDraftUpdate(draftItem: DraftItem) {
        super.onDraftUpdate(draftItem)
        DraftListMerger.getInstance()
        val items = DraftListMerger.mergeItemChange(DraftResolver.Type.UPDATE, fragment.adapter, draftItem, fragment.selectedFolder)
        fragment.setDraftsAndFolders(items)
    }
}
