/*
 * Handles the choice of a target collection when moving the selected artworks out of the current
 * one. It packs the activity's selected artworks into a MoveArtworkItemList for the chosen
 * collection id, lowers the current collection's counts and drops the moved rows from the editor
 * fragment. It also updates the artwork lists and counts held in the activity's local collection
 * list. Finally it clears the selection, disables multi-selection, and starts a
 * CollectionController insert request for every entry queued in moveArtworkList, with results
 * going to the activity through a CallbackDispatcher.
 */
package com.sec.penup.ui.collection

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.CollectionController
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Collection
import app.dialog.CallbackDispatcher
import com.sec.penup.controller.ArtworkListRequestValue
import com.sec.penup.model.ArtworkSimpleItem
import app.dialog.CollectionAdapter
import app.util3.PLogger

class CollectionSelectListener(val activity: CollectionEditorActivity) : CollectionAdapter {

    override fun onCollectionClick(item: CollectionItem) {
        // The progress dialog is shown first, and the empty-selection path is the only one in this
        // method that hides it again.
        activity.showProgressDialog(true)
        val selectedList = activity.selectedArtworkList
        if (selectedList != null) {
            // An empty selection is logged and nothing is moved.
            if (selectedList.isEmpty()) {
                PLogger.d("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.COMMON,
                        "MoveButton clicked, but the selectedList in null, so don't need to move")
                activity.showProgressDialog(false)
                return
            }
            val moveItem = CollectionEditorActivity.MoveArtworkItemList()
            val count = selectedList.size
            for (i in 0 until count) {
                // Every artwork in the record gets the same target id, and mArtworkList keeps the
                // order of selectedList.
                moveItem.mCollectionId = item.id
                moveItem.mArtworkList?.add(selectedList[i])
            }
            // originalArtworkCount drops by the number moved and is copied to selectedCollection;
            // e.g. 10 artworks with 3 moved leaves 7.
            activity.originalArtworkCount = activity.originalArtworkCount - selectedList.size
            activity.selectedCollection?.artworkCount = activity.originalArtworkCount
            val w = activity.editorFragment
            if (w != null) {
                // Items in itemsToMove are appended to pendingRemovals and itemsToMove is emptied
                // before removePendingItems is called, so a later move starts from an empty
                // itemsToMove.
                val removedItems = w.itemsToMove
                if (removedItems != null) {
                    w.pendingRemovals?.let {
                        it.addAll(removedItems)
                    }
                    removedItems.clear()
                }
            }
            activity.editorFragment?.removePendingItems()
            // moveArtworkList can already hold earlier records, and the request loop at the end
            // walks the whole list, not just this record.
            activity.moveArtworkList.add(moveItem)
            PLogger.d("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.COMMON,
                    "onCollectionClick > moveItemList size = " + moveItem.mArtworkList?.size)
            // Only the new record is merged into the local collection list.
            val arg = moveItem
            val collectionlist = activity.collectionList
            if (collectionlist != null) {
                val size = collectionlist.size
                for (i in 0 until size) {
                    if (collectionlist[i]?.id == arg.mCollectionId) {
                        // A target with no artworkList gets a new list copied from the moved
                        // artworks; otherwise the moved artworks are appended to its existing
                        // list.
                        if (collectionlist[i]?.artworkList == null) {
                            val artworklist = ArrayList<ArtworkSimpleItem>(arg.mArtworkList)
                            collectionlist[i]?.artworkList = artworklist
                        } else {
                            arg.mArtworkList?.let { collectionlist[i]?.artworkList?.addAll(it) }
                            collectionlist[i]?.artworkList?.let { collectionlist[i]?.artworkList = it }
                        }
                    }
                }
            }
            val moveItemData = moveItem
            val collectiondata = activity.collectionList
            if (collectiondata != null) {
                val listSize = collectiondata.size
                for (i in 0 until listSize) {
                    if (collectiondata[i] != null && collectiondata[i]?.id == moveItemData.mCollectionId) {
                        // The target's artworkCount rises by the number moved, and the entry at
                        // selectedCollectionPosition falls by the same number; e.g. moving 3 from
                        // a collection of 10 into one of 5 gives 7 and 8.
                        collectiondata[i]?.artworkCount  = collectiondata[i]?.artworkCount!!.plus(moveItemData.mArtworkList!!.size)

                        // The source entry is looked up by selectedCollectionPosition and is
                        // skipped when that position is not below the list size.
                        if (activity.selectedCollectionPosition < activity.collectionList!!.size) {
                            val item = activity.collectionList!![activity.selectedCollectionPosition]
                            if (item != null) {
                                item.setArtworkCount(item.artworkCount - moveItemData.mArtworkList!!.size)
                                PLogger.d("com.sec.penup.ui.collection.CollectionEditorActivity", PLog.LogCategory.COMMON,
                                        "setArtworkTotalCount > name =" + activity.collectionList!![i]!!.name
                                        + ", count = " + activity.collectionList!![i]!!.artworkCount + ",, left artwork count = " + item.artworkCount)
                            }
                        }
                    }
                }
            }
            // Clearing runs only after moveItem has taken its own references to the selected
            // artworks, so the record still holds them.
            selectedList.clear()
            activity.hasSelectedItems = false
            val artworkList = activity.moveArtworkList
            activity.multipleSelection?.isEnabled = false
            val totalCount = artworkList.size
            for (i in 0 until totalCount) {
                val artworkListData = artworkList[i]
                // Each record gets its own controller for its collection id, with a
                // CallbackDispatcher on the activity as the request listener.
                val adapter = CollectionController(activity, artworkListData.mCollectionId, true, 1)
                adapter.setRequestListener(CallbackDispatcher(activity, 16))
                artworkListData.mArtworkList?.let {
                    // The insert sends the record's artworks to the move URL built from the
                    // controller's id; a record whose artwork list is null sends nothing but still
                    // sets hasPendingUpdate.
                    adapter.startInsert(4, Url.withAppendedId(Collection.ARTWORK_LIST_MOVE_URL, adapter.id),
                        ArtworkListRequestValue(adapter, it, 1))
                }
                activity.hasPendingUpdate = true
            }
        }
    }
}
