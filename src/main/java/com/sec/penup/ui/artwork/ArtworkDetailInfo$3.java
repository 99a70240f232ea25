/*
 * On an artist update, reloads the artwork detail and hides the signature view if the artist has
 * turned signatures off. A null artist or a missing controller is ignored.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;

class ArtworkDetailInfo$3 extends ArtistDataObserver {
    final ArtworkDetailInfo info;

    public ArtworkDetailInfo$3(ArtworkDetailInfo info) {
        super();
        this.info = info;
    }

    @Override
    public void onArtistUpdated(ArtistItem artist) {
        if (!(artist == null || info.artworkController == null)) {
            info.artworkController.loadDetail(0);
            info.showSignature = artist.getShowSig();
            if (!info.showSignature) {
                // 8 is View.GONE, and nothing here makes the view visible again.
                info.binding.artworkInfo.signatureView.setVisibility(8);
            }
        }
    }
}
