package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.draft.DraftEventResolver
import com.sec.penup.ui.draft.DraftResolver.Type

/**
 * Passes draft insert, update and delete events to the fragment: each is resolved against the
 * fragment's folders and current folder, applied, then the view is redrawn.
 */
internal class ProfileDraftDataObserver(
    private val fragment: ProfileDraftRecyclerFragment,
) : DraftDataObserver() {
    override fun onDraftInsert(draftItem: DraftItem) {
        // The superclass handler runs before the fragment is touched.
        super.onDraftInsert(draftItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveDraft(Type.INSERT, fragment.folderCollection, draftItem, fragment.currentFolder)
        // The result is applied before refreshView so the redraw shows it.
        fragment.handleDraftResult(result)
        fragment.refreshView()
    }

    override fun onDraftUpdate(draftItem: DraftItem) {
        super.onDraftUpdate(draftItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveDraft(Type.UPDATE, fragment.folderCollection, draftItem, fragment.currentFolder)
        fragment.handleDraftResult(result)
        fragment.refreshView()
    }

    override fun onDraftDelete(draftItem: DraftItem) {
        super.onDraftDelete(draftItem)
        DraftEventResolver.getInstance()
        val result =
            DraftEventResolver.resolveDraft(Type.DELETE, fragment.folderCollection, draftItem, fragment.currentFolder)
        fragment.handleDraftResult(result)
        fragment.refreshView()
    }
}
