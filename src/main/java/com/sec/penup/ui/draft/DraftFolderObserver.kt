/*
 * Relays draft-folder delete, insert and update notifications to the folder management fragment:
 * each callback runs the base handling, has DraftListMerger apply the change to the fragment's
 * folder adapter, and passes the resulting list back to the fragment.
 */
package com.sec.penup.ui.draft

import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem

class DraftFolderObserver(private val fragment: DraftManageFoldersListRecyclerFragment) : DraftFolderDataObserver() {
    override fun onDraftFolderDelete(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderDelete(draftFolderItem)
        DraftListMerger.Companion.getInstance()
        fragment.setDraftList(DraftListMerger.applyFolderChange(DraftResolver.Type.DELETE, fragment.folderAdapter, draftFolderItem))
    }

    override fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderInsert(draftFolderItem)
        DraftListMerger.Companion.getInstance()
        // Only an insert also refreshes the hosting activity's menu items, and this is skipped
        // when the fragment's activity is not a DraftManageFoldersActivity.
        fragment.setDraftList(DraftListMerger.applyFolderChange(DraftResolver.Type.INSERT, fragment.folderAdapter, draftFolderItem))
        (fragment.getActivity() as? DraftManageFoldersActivity)?.updateMenuItems()
    }

    override fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        super.onDraftFolderUpdate(draftFolderItem)
        DraftListMerger.Companion.getInstance()
        fragment.setDraftList(DraftListMerger.applyFolderChange(DraftResolver.Type.UPDATE, fragment.folderAdapter, draftFolderItem))
    }
}
