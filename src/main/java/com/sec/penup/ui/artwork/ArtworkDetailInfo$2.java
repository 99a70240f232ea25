/*
 * Rebinds the detail info view when an artwork is edited, but only when the edited id matches the
 * shown artwork's id, ignoring case.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;

class ArtworkDetailInfo$2 extends ArtworkDataObserver {
    final ArtworkDetailInfo info;

    public ArtworkDetailInfo$2(ArtworkDetailInfo info) {
        super();
        this.info = info;
    }

    @Override
    public void onArtworkEdit(ArtworkItem artwork) {
        // A null current item or id means nothing is shown yet, so the edit is ignored.
        if (info.artworkItem != null && info.artworkItem.getId() != null && info.artworkItem.getId().equalsIgnoreCase(artwork.getId())) {
            info.artworkItem = artwork;
            info.bindArtwork(artwork);
        }
    }
}
