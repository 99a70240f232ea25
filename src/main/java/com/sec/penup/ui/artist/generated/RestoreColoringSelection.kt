package com.sec.penup.ui.artist.generated

import com.sec.penup.model.coloring.UDColoringPageItem
import kotlinx.coroutines.flow.first

suspend fun SavedColoringFragment.restoreColoringSelection(coloringList: ArrayList<UDColoringPageItem>) {
    val fragment = this
    // Wait until the selection mode flow becomes true
    fragment.selectedModeFlow.first { it }

    val adapter = fragment.coloringAdapter
    if (adapter != null) {
        val selected = adapter.selectedPages
        // Old items are unflagged before the list is cleared, so none stays marked.
        selected.forEach { it.setSelected(false) }
        selected.clear()

        coloringList.forEach { page ->
            val item = adapter.items?.firstOrNull {
                it is UDColoringPageItem && it.id == page.id
            } as? UDColoringPageItem
            item?.let {
                it.setSelected(true)
                selected.add(it)
            }
        }

        adapter.notifyDataSetChanged()
    }

    fragment.updateBottomMenu(fragment.selectedItems.size)
}
