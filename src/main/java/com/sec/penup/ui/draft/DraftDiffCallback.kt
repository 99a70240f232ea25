/*
 * Compares an old and a new draft list for DiffUtil, treating drafts and folders as separate kinds
 * of rows. Drafts match by id, or by reference when the old id is null, and folders match by id.
 * Content checks decide whether a matched row is rebound: a draft counts as changed when its
 * timestamp differs or its id is in excludedIds, and a folder when its name or draft count
 * differs.
 */
package com.sec.penup.ui.draft

import androidx.recyclerview.widget.DiffUtil
import com.sec.penup.model.BaseItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem

class DraftDiffCallback(
    private val oldList: List<BaseItem?>,
    private val newList: ArrayList<BaseItem?>,
    private val owner: DraftRecyclerAdapter,
    private val excludedIds: Set<String?>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Two null slots count as the same item, and a draft never matches a folder or a null.
        return if (oldItem == null && newItem == null) {
            true
        } else if (oldItem is DraftItem && newItem is DraftItem) {
            val id = oldItem.id
            if (id != null) {
                return id == newItem.id
            }
            oldItem === newItem
        } else if (oldItem !is DraftFolderItem || newItem !is DraftFolderItem) {
            false
        } else {
            oldItem.id == newItem.id
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is DraftItem && newItem is DraftItem -> {
                val id = newItem.id
                if (!excludedIds.contains(id)) {
                    oldItem.getTimeStamp() == newItem.getTimeStamp()
                } else {
                    false
                }
            }
            // Any other pairing of row kinds reports equal contents.
            oldItem !is DraftFolderItem || newItem !is DraftFolderItem -> true
            else -> {
                val folderName = oldItem.folderName
                if (folderName != newItem.folderName || oldItem.draftCount != newItem.draftCount) {
                    false
                } else {
                    true
                }
            }
        }
    }
}
