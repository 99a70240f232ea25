/*
 * Shows an artwork when its details are already held, and otherwise starts loading them by id. An
 * artwork without an id is skipped entirely.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.model.ArtworkItem;

public final class ArtworkLoadRunnable implements Runnable {
    public final ArtworkItem artwork;
    public final ArtworkDetailInfo loader;

    public ArtworkLoadRunnable(ArtworkItem artworkItem, ArtworkDetailInfo artworkDetailHolder) {
        this.artwork = artworkItem;
        this.loader = artworkDetailHolder;
    }

    @Override
    public final void run() {
        String id = this.artwork.getId();
        if (id != null) {
            ArtworkDetailInfo artworkDetailHolder = this.loader;
            // The held item is shown only when both a controller and an artwork item exist; if
            // either is missing, the artwork is loaded again by id.
            if (artworkDetailHolder.getArtworkController() != null) {
                ArtworkItem artworkItem = artworkDetailHolder.getArtworkItem();
                if (artworkItem != null) {
                    artworkDetailHolder.showArtwork(artworkItem);
                    return;
                }
            }
            artworkDetailHolder.loadArtwork(id);
        }
    }
}
