/*
 * Handles taps and long presses on one editable artwork grid cell, keeping the adapter's shared
 * selectedList, the item's selected flag, the overlay frame and the activity's selection count in
 * step. A tap on the cell's frame is forwarded to its checkbox, so every selection change made by
 * a tap runs through the checkbox branch. A long press empties the adapter's selectedItems and
 * lets the adapter select the cell.
 */
package com.sec.penup.ui.collection

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import com.sec.penup.R
import com.sec.penup.databinding.ArtworkGridEditableItemBinding
import com.sec.penup.model.ArtworkItem

class ArtworkItemClickListener(val adapter: CollectionEditorAdapter, val binding: ArtworkGridEditableItemBinding, val position: Int) : View.OnClickListener, View.OnLongClickListener {

    override fun onClick(v: View) {
        val contentFrame = binding.contentFrame
        val selectedList = adapter.selectedList
        // When onClick runs for a checkbox, its checked state has already flipped, so isChecked is
        // the new state.
        if (v is CheckBox) {
            if (adapter.recyclerView.adapter == null) {
                return
            }
            // Positions outside 0 until itemCount are ignored.
            if (position >= 0) {
                if (position >= adapter.itemCount) {
                    return
                }
                val artworkItem = adapter.items[position] as ArtworkItem
                if (v.isChecked) {
                    if (selectedList.contains(artworkItem).not()) {
                        selectedList.add(artworkItem)
                    }
                    artworkItem.setIsSelected(true)
                    // VISIBLE shows the selection overlay.
                    contentFrame.visibility = View.VISIBLE
                } else {
                    // Removal matches by id rather than by object, so a different instance of the
                    // same artwork is still removed; the selected flag is cleared only when a
                    // match is found, but the overlay is hidden either way.
                    var i = 0
                    val size = selectedList.size
                    while (i < size) {
                        if (artworkItem.id == selectedList[i]?.id) {
                            selectedList.removeAt(i)
                            artworkItem.setIsSelected(false)
                            break
                        }
                        i++
                    }
                    contentFrame.visibility = View.INVISIBLE
                }
                adapter.updateContentDescription(binding, artworkItem)
                val selectionListener = adapter.selectionListener
                // The count update casts the selection listener's target to
                // CollectionEditorActivity; any other target throws.
                if (selectionListener != null) {
                    (selectionListener.target as CollectionEditorActivity).updateSelectionCount(selectedList.size)
                }
            }
        }
        if (v is FrameLayout) {
            // performClick toggles the checkbox and re-enters onClick with the checkbox as v.
            v.findViewById<CheckBox>(R.id.select_artwork)?.performClick()
        }
    }

    override fun onLongClick(v: View): Boolean {
        // Because selectedItems is emptied first, toggleSelection always treats the item as
        // unselected, so a long press selects and never deselects.
        adapter.selectedItems.clear()
        adapter.toggleSelection(v)
        // (the SESL RecyclerView's long-press drag multi-selection, seslStartLongPressMultiSelection(): the androidx RecyclerView has none; the long press still selects)
        return true
    }
}
