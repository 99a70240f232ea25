package com.sec.penup.ui.draft

import androidx.recyclerview.widget.DiffUtil
import com.sec.penup.model.DraftFolderItem

/**
 * Diff for the folder management list: folders match by id, and a folder whose name, draft count
 * or position changed is rebound.
 */
class FolderDiffCallback(
    private val oldList: List<DraftFolderItem>,
    private val newList: List<DraftFolderItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.folderName == newItem.folderName &&
            oldItem.draftCount == newItem.draftCount &&
            oldItem.folderPosition == newItem.folderPosition
    }
}
