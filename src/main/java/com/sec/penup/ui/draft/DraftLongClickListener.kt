/*
 * Handles long presses on draft rows for two adapters, chosen by type: 0 treats holder as a
 * DraftFolderAdapter on the manage-folders screen, and any other value as a DraftRecyclerAdapter
 * on the draft list. With no activity behind the adapter's fragment the press is not consumed;
 * otherwise it is always consumed. Already in selection mode, a long press just replays a click on
 * the view. Outside it, the item tagged on the view is marked selected and added to the adapter's
 * selection, then the activity enters edit mode.
 */
package com.sec.penup.ui.draft

import app.comment.list.BaseArtworkAdapter
import android.view.View
import com.sec.penup.R
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem

class DraftLongClickListener(private val holder: BaseArtworkAdapter, private val type: Int) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return when(type){
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with any other adapter.
                val b = holder as DraftFolderAdapter
                return when(b.fragment?.activity){
                    null -> false
                    else -> {
                        // (the SESL RecyclerView's long-press drag multi-selection, seslStartLongPressMultiSelection(): the androidx RecyclerView has none; the long press still selects)

                        if (b.fragment?.activity is DraftManageFoldersActivity) {
                            when(b.isSelectionMode){
                                // performClick runs whatever click listener the row has;
                                // DraftFolderAdapter sets its check listener on the container only
                                // in selection mode.
                                true -> view.performClick()
                                else ->{
                                    val folderItem :DraftFolderItem? = view.getTag(R.id.draft_folder_item) as DraftFolderItem?

                                    folderItem?.let {
                                        b.selectedFolders.add(it); it.isSelected = true
                                    }

                                    (b.fragment?.activity as DraftManageFoldersActivity).setEditMode(true)
                                }
                            }
                        }
                        true
                    }
                }
            }
            else -> {
                val b = holder as DraftRecyclerAdapter
                return when(b.fragment?.activity){
                    null -> false
                    else -> {
                        // (the SESL RecyclerView's long-press drag multi-selection, seslStartLongPressMultiSelection(): the androidx RecyclerView has none; the long press still selects)
                        if (b.fragment?.activity is DraftListActivity) {
                            when(b.isSelectionMode){
                                true -> view.performClick()
                                else ->{
                                    // A row may carry a draft tag, a folder tag or both; each one
                                    // found is selected and its check box shown at once.
                                    val draftItem :DraftItem? = view.getTag(R.id.key_draft) as DraftItem?
                                    draftItem?.let {
                                        b.selectedItems.add(it); it.setIsSelected(true)
                                        view.findViewById<View>(R.id.checkbox)?.visibility = View.VISIBLE
                                    }

                                    val f :DraftFolderItem? = view.getTag(R.id.key_draft_folder) as DraftFolderItem?
                                    f?.let{ b.selectedFolders.add(it); f.isSelected = true
                                        view.findViewById<View>(R.id.checkbox)?.visibility = View.VISIBLE
                                    }

                                    (b.fragment?.activity as DraftListActivity).setViewMode(DraftListActivity.ViewMode.EDIT)
                                }
                            }
                        }
                        true
                    }
                }
            }
        }
    }
}
