/*
 * Keeps the saved coloring list in step with coloring page events. A draft change redraws only the
 * matching row, while deletion, posting and saving reload the whole list through the fragment.
 * Each handler runs the base implementation first.
 */
package com.sec.penup.ui.artist.generated

import com.sec.penup.internal.observer.UDColoringPageDataObserver
import com.sec.penup.model.coloring.UDColoringPageItem

class SavedColoringPageObserver constructor(
    private val fragment: SavedColoringFragment
) : UDColoringPageDataObserver() {

    override fun onUDColoringPageDraftUpdate(localPageId: String) {
        super.onUDColoringPageDraftUpdate(localPageId)
        val adapter = fragment.coloringAdapter ?: return
        // idx stays -1 when the adapter has no items or no page has that id, so nothing is
        // redrawn.
        val idx = adapter.items
            ?.indexOfFirst { it is UDColoringPageItem && it.id == localPageId }
            ?: -1
        if (idx >= 0) {
            // Item positions are shifted by the adapter's header rows
            adapter.notifyItemChanged(idx + adapter.headerCount, "draftImageUpdate")
        }
    }

    override fun onUDColoringPageListDelete(coloringPageItemList: List<UDColoringPageItem>) {
        super.onUDColoringPageListDelete(coloringPageItemList)
        fragment.loadSavedColoringPages()
    }

    override fun onUDColoringPagePosted(localPageId: String) {
        super.onUDColoringPagePosted(localPageId)
        fragment.loadSavedColoringPages()
    }

    override fun onUDColoringPageSave(coloringPageItem: UDColoringPageItem) {
        super.onUDColoringPageSave(coloringPageItem)
        fragment.loadSavedColoringPages()
    }
}
