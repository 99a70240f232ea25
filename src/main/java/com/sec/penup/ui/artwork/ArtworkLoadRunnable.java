package com.sec.penup.ui.artwork;

import com.sec.penup.model.ArtworkItem;

public final class ArtworkLoadRunnable implements Runnable {
    public final ArtworkItem artwork;
    public final ArtworkDetailHolder loader;

    public ArtworkLoadRunnable(ArtworkItem artworkItem, ArtworkDetailHolder artworkDetailHolder) {
        this.artwork = artworkItem;
        this.loader = artworkDetailHolder;
    }

    @Override
    public final void run() {
        // Nothing runs for an artwork without an id.
        String id = this.artwork.getId();
        if (id != null) {
            ArtworkDetailHolder artworkDetailHolder = this.loader;
            // The loaded item is shown directly only when both a controller and an item exist.
            // Otherwise it is loaded again by id.
            if (artworkDetailHolder.artworkController != null) {
                ArtworkItem artworkItem = artworkDetailHolder.artworkItem;
                if (artworkItem != null) {
                    artworkDetailHolder.showArtwork(artworkItem);
                    return;
                }
            }
            artworkDetailHolder.loadArtwork(id);
        }
    }
}
