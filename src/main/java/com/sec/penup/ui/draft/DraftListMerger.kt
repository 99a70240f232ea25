/*
 * Rebuilds the list shown by the draft adapters after a database change of type INSERT, UPDATE or
 * DELETE. Each merge function reads the adapter's current folders and drafts, applies the changed
 * items and returns a new list; a null adapter yields an empty list. All three merge functions
 * take the same lock, so merges do not interleave. INSERT and DELETE renumber folderPosition on
 * the folders they place, so positions follow list order.
 */
package com.sec.penup.ui.draft

import com.sec.penup.model.BaseItem
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem

object DraftListMerger {

    private val helper = DraftManagerProvider()

    @Volatile
    var instance: DraftListMerger? = null

    private val lock = Any()

    @JvmStatic
    fun mergeFolders(
        type: DraftResolver.Type,
        adapter: DraftFolderAdapter?,
        items: MutableList<DraftFolderItem>,
    ): ArrayList<DraftFolderItem> {

        val result = ArrayList<DraftFolderItem>()
        if (adapter == null) return result

        synchronized(lock) {
            val draftFolderList = adapter.getFolderItems()

            when (type) {
                DraftResolver.Type.INSERT -> {
                    result.addAll(draftFolderList)
                    // New folders are appended after the existing ones and numbered from there:
                    // with 3 existing folders and 2 new ones, the new folders get positions 3 and
                    // 4.
                    val baseOffset = draftFolderList.size
                    items.forEachIndexed { index, folderItem ->
                        folderItem.folderPosition = baseOffset + index
                        result.add(folderItem)
                    }
                }

                DraftResolver.Type.UPDATE -> {
                    // Folders are matched by id. A current folder with a match is replaced by the
                    // incoming object; incoming folders with no match are dropped. List order
                    // still comes from the current list.
                    val updatePositionById: Map<String?, DraftFolderItem> = items.associateBy { it.id }
                    draftFolderList.forEach { folderItem ->
                        val updatePositionFolderItem = updatePositionById[folderItem.id] ?: folderItem
                        result.add(updatePositionFolderItem)
                    }
                }

                DraftResolver.Type.DELETE -> {
                    // Survivors are renumbered from 0, so deleting the folder at position 1 of
                    // [0,1,2] leaves the others at 0 and 1.
                    val deletedIds = items.map { it.id }.toHashSet()
                    val resultList = draftFolderList.filter { folderItem -> folderItem.id !in deletedIds }
                    resultList.forEachIndexed { index, folderItem ->
                        folderItem.folderPosition = index
                        result.add(folderItem)
                    }
                }
            }
        }
        return result
    }

    /**
     * Applies the same merges to the combined list, with folders first and then drafts. When a
     * folder is open (folderItem not null), items is ignored and only the current drafts are
     * returned. At the root, folders are merged as in mergeFolders and the drafts follow them.
     */
    @JvmStatic
    fun mergeItemsWithFolders(
        type: DraftResolver.Type,
        adapter: DraftRecyclerAdapter?,
        items: MutableList<DraftFolderItem>,
        folderItem: DraftFolderItem?,
    ): ArrayList<BaseItem> {

        val result = ArrayList<BaseItem>()
        if (adapter == null) return result

        synchronized(lock) {
            val draftItemList = adapter.draftList
            val draftFolderList = adapter.folderList

            when (type) {
                DraftResolver.Type.INSERT -> {
                    if (folderItem != null) {
                        result.addAll(draftItemList)
                    } else {
                        result.addAll(draftFolderList)
                        val baseOffset = draftFolderList.size
                        items.forEachIndexed { index, folderItem ->
                            folderItem.folderPosition = baseOffset + index
                            result.add(folderItem)
                        }
                        result.addAll(draftItemList)
                    }
                }

                DraftResolver.Type.UPDATE -> {
                    if (folderItem != null) {
                        result.addAll(draftItemList)
                    } else {
                        val updatePositionById: Map<String?, DraftFolderItem> = items.associateBy { it.id }
                        draftFolderList.forEach { folderItem ->
                            val updateFolderItem = updatePositionById[folderItem.id] ?: folderItem
                            result.add(updateFolderItem)
                        }
                        result.addAll(draftItemList)
                    }
                }

                DraftResolver.Type.DELETE -> {
                    if (folderItem != null) {
                        result.addAll(draftItemList)
                    } else {
                        val deletedIds = items.map { it.id }.toHashSet()
                        draftFolderList
                            .filter { baseItem -> baseItem.id !in deletedIds }
                            .forEachIndexed { index, folderItem ->
                                folderItem.folderPosition = index
                                result.add(folderItem)
                            }
                        result.addAll(draftItemList)
                    }
                }
            }
        }
        return result
    }

    /**
     * Merges changed drafts into the list for the open folder, or for the root when folderItem is
     * null. At the root, folders come first. Drafts from other folders are filtered out of both
     * the incoming and the current items.
     */
    @JvmStatic
    fun mergeDraftItems(
        type: DraftResolver.Type,
        adapter: DraftRecyclerAdapter?,
        items: MutableList<DraftItem>,
        folderItem: DraftFolderItem?,
    ): ArrayList<BaseItem> {

        val result = ArrayList<BaseItem>()
        if (adapter == null) return result

        synchronized(lock) {
            val currentItems = adapter.draftList
            val currentFolders = adapter.folderList

            // 같은 폴더에 속한 draft 인지 판별하는 함수
            // - folderItem == null: 루트(최상위) 영역
            // - folderItem != null: 해당 폴더 안의 draft만
            fun isSameFolder(item: DraftItem): Boolean =
                (folderItem == null && item.folderName == null) || (folderItem?.folderName == item.folderName)

            when (type) {
                DraftResolver.Type.INSERT -> {
                    // INSERT: 기존 목록 + 이번에 들어온 items를 '해당 폴더 기준'으로만 의미 있게 갱신
                    // 루트 화면이면 폴더(헤더) 목록도 같이 유지
                    if (folderItem == null) {
                        result.addAll(currentFolders)
                    }

                    // 새로 추가된 항목 중 현재 폴더에 해당하는 아이템만 반영
                    val insertedSameFolder = items.filter { isSameFolder(it) }
                    // Incoming drafts go before the existing ones, so existing [a,b] plus new [c]
                    // gives [c,a,b]. There is no id check, so a draft in both lists appears twice.
                    result.addAll(insertedSameFolder)

                    // 기존 목록도 현재 폴더에 해당하는 것만 유지
                    val existingSameFolder = currentItems.filter { isSameFolder(it) }
                    result.addAll(existingSameFolder)
                }

                DraftResolver.Type.UPDATE -> {
                    // UPDATE: items를 기준으로 '갱신본을 먼저' 넣고, 기존 목록에서는 '바뀌지 않은 것만' 남김
                    // 즉, items에 포함된 항목은 비교 없이 새 데이터로 교체.

                    if (folderItem == null) {
                        result.addAll(currentFolders)
                    }

                    // An updated draft that now belongs to another folder is dropped here, and the
                    // filter below also removes its old entry, so it leaves the open folder's
                    // list.
                    val updatedSameFolder = items.filter { isSameFolder(it) }
                    result.addAll(updatedSameFolder)

                    // Current ids lose the "auto_save_" text before the check, so an update for id
                    // 12 also drops a current "auto_save_12" entry. Incoming ids are compared as
                    // they are.
                    val updatedIds = items.map { it.id }.toHashSet()
                    val existingUnchangedSameFolder = currentItems
                        .filter {
                            // 자동 저장본 id는 "auto_save_" 접두사를 떼고 비교
                            val tempId = if (it.id != null && it.id!!.startsWith("auto_save_")) {
                                it.id!!.replace("auto_save_", "")
                            } else {
                                it.id
                            }
                             tempId !in updatedIds && isSameFolder(it)
                        }
                    result.addAll(existingUnchangedSameFolder)
                }

                DraftResolver.Type.DELETE -> {
                    if (folderItem == null) {
                        result.addAll(currentFolders)
                    }
                    // Drafts are matched only by id; an id not in the list changes nothing, and
                    // survivors keep their order.
                    val deletedIds = items.map { it.id }.toHashSet()
                    val removedDeleted = currentItems.filter { it.id !in deletedIds && isSameFolder(it) }
                    result.addAll(removedDeleted)
                }
            }
        }
        return result
    }
}
