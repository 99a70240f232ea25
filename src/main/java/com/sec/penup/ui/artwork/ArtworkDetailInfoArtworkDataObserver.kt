/*
 * Keeps the artwork detail screen in step with artwork changes. A deletion removes the first remix
 * whose id matches, rebinds the remixes and stops scanning. An edit whose id matches the shown
 * artwork, with case ignored, replaces the stored item and redraws it.
 */
package com.sec.penup.ui.artwork

import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class ArtworkDetailInfoArtworkDataObserver constructor(private val detailInfo: ArtworkDetailInfo) :
    ArtworkDataObserver() {
    override fun onArtworkDelete(artwork: ArtworkItem) {
        super.onArtworkDelete(artwork)
        detailInfo.artworkItem?.remixArtworkList?.apply {
            for ((index, item) in this.withIndex()) {
                if (item.id == artwork.id) {
                    if (index >= 0 && index < size) {
                        removeAt(index)
                        detailInfo.bindRemixes()
                    }
                    break
                }
            }
        }
    }

    override fun onArtworkEdit(artwork: ArtworkItem) {
        detailInfo.artworkItem?.apply {
            if (id?.equals(artwork.id, true) == true) {
                detailInfo.artworkItem = artwork
                detailInfo.showArtwork(artwork)
            }
        }
    }
}
