/*
 * Click handler that opens an artist profile for one artwork, with the action code fixed at
 * construction choosing which artist. Codes 0, 1, 3, 4 and 5 pass the artwork to the holder's
 * openOriginArtistProfile. Code 2 opens the artwork's own artist. Any other code opens the
 * reposting artist for a repost and the origin artist otherwise.
 */
package com.sec.penup.ui.artwork;

import android.view.View;

import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.common.followablelist.TypedHolder;

public final class ArtworkClickListener2 implements View.OnClickListener {
    public final int action;
    public final TypedHolder presenter;
    public final ArtworkItem artwork;

    public ArtworkClickListener2(TypedHolder typedHolder, ArtworkItem artworkItem, int i) {
        this.action = i;
        this.presenter = typedHolder;
        this.artwork = artworkItem;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.presenter.openOriginArtistProfile(this.artwork);
                return;
            case 1:
                this.presenter.openOriginArtistProfile(this.artwork);
                return;
            case 2: {
                TypedHolder typedHolder = this.presenter;
                // With no network connection a toast is shown and no profile is opened.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return;
                }
                ArtistSimpleItem artist = this.artwork.getArtist();
                // When the artwork has no artist, the click has no effect.
                if (artist != null) {
                    typedHolder.openArtistProfile(artist);
                    return;
                }
                return;
            }
            case 3:
                this.presenter.openOriginArtistProfile(this.artwork);
                return;
            case 4:
                this.presenter.openOriginArtistProfile(this.artwork);
                return;
            case 5:
                this.presenter.openOriginArtistProfile(this.artwork);
                return;
            default: {
                TypedHolder typedHolder2 = this.presenter;
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast();
                    return;
                }
                ArtistSimpleItem artist;
                // For a repost the listed artist is the one who reposted; otherwise the origin
                // artist is used. For example, action 6 on an artwork that is not a repost opens
                // getOriginArtist().
                if (this.artwork.isReposted()) {
                    artist = this.artwork.getArtist();
                } else {
                    artist = this.artwork.getOriginArtist();
                }
                if (artist != null) {
                    typedHolder2.openArtistProfile(artist);
                    return;
                }
                return;
            }
        }
    }
}
