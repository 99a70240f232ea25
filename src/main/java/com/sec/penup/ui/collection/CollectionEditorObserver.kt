package com.sec.penup.ui.collection

import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

/**
 * Keeps the collection editor's grid in step with artwork changes made elsewhere: a deleted
 * artwork leaves the grid, an updated one is bound again.
 */
class CollectionEditorObserver(private val fragment: CollectionEditorFragment) : ArtworkDataObserver() {

    override fun onArtworkDelete(artwork: ArtworkItem) {
        fragment.pendingRemovals?.add(artwork)
        fragment.removePendingItems()
    }

    override fun onArtworkUpdate(artwork: ArtworkItem) {
        fragment.adapter?.notifyDataSetChanged()
    }
}
