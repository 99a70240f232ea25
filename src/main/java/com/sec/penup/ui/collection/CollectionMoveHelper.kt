/*
 * Moves the editor's selected artworks into another collection. It packages the selection with the
 * target id, adjusts the activity's cached artwork lists and counts, clears the selection and
 * sends the move requests. All state lives on CollectionEditorActivity, which this helper reads
 * and changes directly. The progress dialog is shown at the start and, on the empty-selection
 * path, hidden again here.
 */
package com.sec.penup.ui.collection

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtworkListRequestValue
import com.sec.penup.controller.CollectionController
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CollectionItem
import com.sec.penup.model.content.artwork.Collection

class CollectionMoveHelper(val activity: CollectionEditorActivity) {

    fun moveItems(toCollection: CollectionItem) {
        this.activity.showProgressDialog(true)
        val selectedList = this.activity.selectedArtworkList
        if (selectedList != null) {
            // An empty selection is logged and nothing is moved.
            if (selectedList.size == 0) {
                PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "MoveButton clicked, but the selectedList in null, so don't need to move")
                this.activity.showProgressDialog(false)
                return
            }
            // The entry copies each selected item one by one, so clearing selectedList later
            // leaves it intact; mCollectionId is set to the same target id on every pass.
            val selectedArtworkItemList = CollectionEditorActivity.MoveArtworkItemList()
            val selectedListLength = selectedList.size
            for (i in 0 until selectedListLength) {
                selectedArtworkItemList.mCollectionId = toCollection.id
                selectedArtworkItemList.mArtworkList.add(selectedList[i])
            }
            // The current collection's count drops by the moved number: 10 artworks with 3
            // selected leaves 7, which is written to selectedCollection.
            this.activity.originalArtworkCount -= selectedList.size
            val newIconArtworkCount = this.activity.originalArtworkCount
            val currentCollection = this.activity.selectedCollection
            if (currentCollection != null) {
                currentCollection.artworkCount = newIconArtworkCount
            }

            // Items queued for moving go to pendingRemovals and are then taken out of the editor
            // grid by removePendingItems.
            this.activity.editorFragment?.let { editor ->
                val items = editor.itemsToMove
                if (items != null) {
                    editor.pendingRemovals?.addAll(items)
                    items.clear()
                }
            }
            this.activity.editorFragment?.removePendingItems()

            // The entry is kept in moveArtworkList, which the request loop below walks.
            this.activity.moveArtworkList.add(selectedArtworkItemList)
            PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "onCollectionClick > moveItemList size = " + selectedArtworkItemList.mArtworkList.size)
            // The new entry picks the collection that gains artworks. Its items are appended to
            // that collection's cached artworkList, or copied into a new list if none exists.
            val firstMoveArtworkItemList = selectedArtworkItemList
            val collectionList = this.activity.collectionList
            if (collectionList != null) {
                val toCollectionListSize = collectionList.size
                for (i2 in 0 until toCollectionListSize) {
                    if (collectionList[i2]?.id == firstMoveArtworkItemList.mCollectionId) {
                        val artworkList = collectionList[i2]?.artworkList
                        if (artworkList == null) {
                            collectionList[i2]?.artworkList = ArrayList<ArtworkSimpleItem>(firstMoveArtworkItemList.mArtworkList)
                        } else {
                            artworkList.addAll(firstMoveArtworkItemList.mArtworkList)
                            collectionList[i2]?.artworkList = artworkList
                        }
                    }
                }
            }
            val selectedMoveArtworkItemList = selectedArtworkItemList
            val toCollectionList = this.activity.collectionList
            if (toCollectionList != null) {
                val toCollectionListSize = toCollectionList.size
                // The target gains the moved count and the collection at
                // selectedCollectionPosition loses it, but only if that position is in range: a
                // target of 5 and a source of 10 with 3 moved become 8 and 7.
                for (i3 in 0 until toCollectionListSize) {
                    val toCollectionItem = toCollectionList[i3]
                    if (toCollectionItem != null && toCollectionItem.id == selectedMoveArtworkItemList.mCollectionId) {
                        toCollectionItem.artworkCount = toCollectionItem.artworkCount + selectedMoveArtworkItemList.mArtworkList.size
                        if (this.activity.selectedCollectionPosition < toCollectionList.size) {
                            toCollectionList[this.activity.selectedCollectionPosition]?.apply {
                                artworkCount = artworkCount - selectedMoveArtworkItemList.mArtworkList.size
                                PLog.i("com.sec.penup.ui.collection.CollectionEditorActivity", LogCategory.COMMON, "setArtworkTotalCount > name =" + toCollectionItem.name + ", count = " + toCollectionItem.artworkCount + ", left artwork count = " + this.artworkCount)
                            }
                        }
                    }
                }
            }
            // The selection is cleared only after the counts are updated, and selection mode and
            // the multiple-selection control are switched off.
            selectedList.clear()
            this.activity.selectAllArtworks(false)
            val moveList = this.activity.moveArtworkList
            val moveListSize = moveList.size
            this.activity.selectionEnabled = false
            val selection = this.activity.multipleSelection
            selection?.isEnabled = false
            // Sends one move request per entry currently in moveArtworkList, each to the move URL
            // with its controller's id appended, and marks the activity as having a pending
            // update.
            for (i4 in 0 until moveListSize) {
                val temp = moveList[i4]
                val cloneController = CollectionController(this.activity, temp.mCollectionId, true, 1)
                cloneController.setRequestListener(app.dialog.CallbackDispatcher(this.activity, 16))
                cloneController.startInsert(4,
                        Url.withAppendedId(Collection.ARTWORK_LIST_MOVE_URL, cloneController.id),
                        ArtworkListRequestValue(cloneController, temp.mArtworkList, 1))
                this.activity.hasPendingUpdate = true
            }
        }
    }
}
