/*
 * Watches block changes for the given artist ids and finishes the info fragment's host activity on
 * any change, whether the artist was blocked or unblocked.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.model.ArtistItem;

class ArtworkDetailInfo$5 extends ArtistBlockObserver {
    final ArtworkDetailInfo info;

    public ArtworkDetailInfo$5(ArtworkDetailInfo info, String... ids) {
        super(ids);
        this.info = info;
    }

    @Override
    public void onArtistUpdated(ArtistItem artist, boolean isBlocked) {
        // A detached fragment has no activity, so nothing is finished.
        if (info.fragment.getActivity() != null) {
            info.fragment.getActivity().finish();
        }
    }
}
