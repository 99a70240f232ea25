/*
 * Keeps the folder-management list in step with draft-folder data events. Each insert, update or
 * list-delete callback calls the base handler first, then merges the changed folders into the
 * fragment's adapter through DraftListMerger with the matching DraftResolver type and passes the
 * result to updateFolders. Only inserts also refresh the host activity's menu.
 */
package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem

class DraftFoldersObserver(private val fragment: DraftManageFoldersListRecyclerFragment) : DraftFolderDataObserver() {

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        fragment.apply {
            // mergeFolders merges the changed items into the adapter's folders, and the result
            // replaces the fragment's items.
            updateFolders(DraftListMerger.mergeFolders(DraftResolver.Type.INSERT, foldersAdapter, mutableListOf(draftFolderItem)))

            // activity is null while the fragment is detached, so the menu refresh is then
            // skipped. Any host other than DraftManageFoldersActivity is left untouched.
            activity?.run {
                if (this is DraftManageFoldersActivity) {
                    this.updateMenuItems()
                }
            }
        }
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        fragment.apply {
            updateFolders(DraftListMerger.mergeFolders(DraftResolver.Type.UPDATE, foldersAdapter, mutableListOf(draftFolderItem)))
        }
    }

    /**
     * Deletions arrive as a batch, which is copied into a mutable list so the merger gets the same
     * argument shape as single-item events.
     */
    override fun onDraftFolderListDelete(draftFolderList: List<DraftFolderItem>) {
        super.onDraftFolderListDelete(draftFolderList)
        fragment.apply {
            updateFolders(DraftListMerger.mergeFolders(DraftResolver.Type.DELETE, foldersAdapter, draftFolderList.toMutableList()))
        }
    }
}
