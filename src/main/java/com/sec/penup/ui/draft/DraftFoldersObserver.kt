package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem

/**
 * Keeps the folder management list in step with database inserts, updates and deletes.
 */
class DraftFoldersObserver(private val fragment: DraftManageFoldersListRecyclerFragment) : DraftFolderDataObserver() {

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        fragment.apply {
            // The result is unused; only the static resolve call below matters.
            DraftResolver.getInstance()
            // resolve merges the single changed item into the current list, and the result
            // replaces the fragment's items.
            updateFolderItems(
                DraftResolver.resolve(
                    DraftResolver.Type.INSERT,
                    folderItems,
                    listOf(draftFolderItem)
                )
            )

            activity?.run {
                // Only this host activity has menu items that depend on how many folders exist.
                if (this is DraftManageFoldersActivity) {
                    this.updateMenuItems()
                }
            }
        }
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        fragment.apply {
            DraftResolver.getInstance()
            updateFolderItems(
                DraftResolver.resolve(
                    DraftResolver.Type.UPDATE,
                    folderItems,
                    listOf(draftFolderItem)
                )
            )
        }
    }

    override fun onDraftFolderListDelete(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListDelete(draftFolderList)
        fragment.apply {
            DraftResolver.getInstance()
            // A delete passes the whole removed list in one call, so the fragment updates once.
            updateFolderItems(
                DraftResolver.resolve(
                    DraftResolver.Type.DELETE,
                    folderItems,
                    draftFolderList
                )
            )
        }
    }
}
