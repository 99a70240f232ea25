/*
 * Keeps the profile draft list in step with single draft changes. Each insert, update or delete
 * first runs the base handler. It then merges the one changed draft with the fragment's adapter
 * contents and selected folder through DraftListMerger.mergeDraftItems, and hands the merged list
 * to the fragment.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.draft.DraftListMerger
import com.sec.penup.ui.draft.DraftResolver.Type

internal class ProfileDraftDataObserver(
    private val fragment: ProfileDraftRecyclerFragment,
) : DraftDataObserver() {
    override fun onDraftInsert(draftItem: DraftItem) {
        super.onDraftInsert(draftItem)
        // The draft goes in as a one-item list, and Type.INSERT names the kind of change.
        val result =
            DraftListMerger.mergeDraftItems(Type.INSERT, fragment.adapter, mutableListOf(draftItem), fragment.selectedFolder)
        // The merged list replaces the shown drafts and folders.
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }

    override fun onDraftUpdate(draftItem: DraftItem) {
        super.onDraftUpdate(draftItem)
        val result =
            DraftListMerger.mergeDraftItems(Type.UPDATE, fragment.adapter, mutableListOf(draftItem), fragment.selectedFolder)
        // The fragment receives a new ArrayList copied from the merger's result.
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }

    override fun onDraftDelete(draftItem: DraftItem) {
        super.onDraftDelete(draftItem)
        val result =
            DraftListMerger.mergeDraftItems(Type.DELETE, fragment.adapter, mutableListOf(draftItem), fragment.selectedFolder)
        fragment.setDraftsAndFolders(ArrayList<Any?>(result))
    }
}
