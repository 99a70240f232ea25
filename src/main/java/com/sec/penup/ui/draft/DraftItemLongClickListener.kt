/*
 * Handles a long press on a draft list cell. At the top level in selection mode, pressing a draft
 * that is already selected starts a drag that carries every selected item, with a preview of up to
 * three stacked images and a count badge. Any other press in selection mode acts as a tap; outside
 * it, the press starts multi-selection, selects the pressed draft and/or folder and switches the
 * activity to edit mode. The press is consumed in every case except when the fragment has no
 * activity.
 */
package com.sec.penup.ui.draft

import android.content.ClipData
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sec.penup.R
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.artist.ArtworkLoadListener
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class DraftItemLongClickListener(val adapter: DraftRecyclerAdapter) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val listAdapter = adapter
        val checkedItems = listAdapter.selectedItems
        // Returning false leaves the press unconsumed while the fragment is detached.
        if (listAdapter.fragment?.activity == null) {
            return false
        }
        val tag1 = view.getTag(R.id.key_draft)
        // A cell without a DraftItem tag, such as a folder cell, gives null and goes to the else
        // branch.
        val item = if (tag1 is DraftItem) tag1 else null
        // Dragging is only possible for a draft that is already part of the selection.
        if (item != null && listAdapter.currentFolder == null && listAdapter.selectionMode &&
            checkedItems.any { it.id == item.id }
        ) {
            val dragHelper = listAdapter.dragHelper.value
            val dragItems = if (listAdapter.selectionMode) checkedItems.toList() else listOf(item)
            if (dragItems.isEmpty()) return true

            val context = view.context ?: return true
            // The clip holds only the pressed draft's id under a custom MIME type; the full item
            // list goes along as the drag's local state.
            val clipData = ClipData(
                context.getString(R.string.draft_details),
                arrayOf("application/penup_draft_item"),
                ClipData.Item(item.id)
            )

            // Inflated without a parent, because it is only drawn into the drag shadow.
            val dragView = LayoutInflater.from(context).inflate(R.layout.draft_drag_view, null)
            val image1 = dragView.findViewById<RoundedCornerImageLayout>(R.id.drag_image_1)
            val image2 = dragView.findViewById<RoundedCornerImageLayout>(R.id.drag_image_2)
            val image3 = dragView.findViewById<RoundedCornerImageLayout>(R.id.drag_image_3)

            val draftPath = item.draftPath
            // Only the first preview loads an image, the pressed draft's; the second and third are
            // only shown or hidden.
            if (draftPath != null && image1 != null) {
                image1.imageView.load(
                    context,
                    null,
                    draftPath,
                    ArtworkLoadListener(view, dragView),
                    ImageView.ScaleType.FIT_CENTER,
                    true,
                    DiskCacheStrategy.NONE,
                    false,
                    1.5034090909090911
                )
            }

            // With 2 items the first two previews and a badge reading "2" are shown, and the third
            // preview is hidden.
            image2?.visibility = if (dragItems.size >= 2) View.VISIBLE else View.GONE
            image3?.visibility = if (dragItems.size >= 3) View.VISIBLE else View.GONE

            val countBadge = dragView.findViewById<TextView>(R.id.drag_count_badge)
            if (dragItems.size >= 2) {
                countBadge.visibility = View.VISIBLE
                countBadge.text = dragItems.size.toString()
            } else {
                countBadge.visibility = View.GONE
            }

            val shadowBuilder = DraftDragShadowBuilder(dragView)
            // The drag source view is recorded only if the system actually started the drag.
            val started = view.startDragAndDrop(clipData, shadowBuilder, dragItems, 0)
            if (started) {
                dragHelper.dragView = view
            }
            return true
        } else {
            if (listAdapter.selectionMode) {
                // In selection mode a long press on an item that is not selected behaves like a
                // tap.
                view.performClick()
                return true
            }

            // Bound holders are cleared before the recycler view starts its long-press
            // multi-selection.
            listAdapter.boundHolders.clear()
            listAdapter.recyclerView?.seslStartLongPressMultiSelection()

            val activity = listAdapter.fragment?.activity as? DraftListActivity
            if (activity != null) {
                // A cell may carry a draft tag, a folder tag or both; each one present is added to
                // its selection and its shadow shown.
                item?.let {
                    checkedItems.add(it)
                    it.isSelected = true
                    view.findViewById<View>(R.id.shadow)?.visibility = View.VISIBLE
                }

                val folderItemToAdd = view.getTag(R.id.key_draft_folder) as? DraftFolderItem
                folderItemToAdd?.let {
                    listAdapter.selectedFolders.add(it)
                    it.isSelected = true
                    view.findViewById<View>(R.id.shadow)?.visibility = View.VISIBLE
                }

                // Edit mode is switched on only after the pressed item has been recorded as
                // selected.
                activity.bottomBarController.isEditMode = true
                activity.setViewMode(DraftListActivity.ViewMode.EDIT)
            }
            return true
        }
    }
}
