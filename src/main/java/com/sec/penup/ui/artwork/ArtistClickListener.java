/*
 * Routes a click on an artwork's artist to a profile screen, with the int type fixed at
 * construction choosing the action. Types 0, 1, 3, 4 and 5 pass the whole item to the holder's
 * openOriginArtistProfile. Type 2 and any other value first check the network, showing an error
 * toast when offline, and otherwise open a profile from an artist taken off the item.
 */
package com.sec.penup.ui.artwork;

import android.view.View;

import com.sec.penup.ui.common.followablelist.TypedHolder;
import app.util3.NetworkUtils;

import com.sec.penup.model.ArtworkItem;

/**
 * Click handling depends on type. Types 0, 1, 3, 4 and 5 open the artwork's shown artist (the
 * origin or remix artist of a repost) through the list's span helper.
 */
public final class ArtistClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default branch.
     */
    public final int type;
    public final TypedHolder presenter;
    public final ArtworkItem item;

    public ArtistClickListener(TypedHolder presenter2, ArtworkItem artworkItem, int i) {
        this.type = i;
        this.presenter = presenter2;
        this.item = artworkItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.presenter.openOriginArtistProfile(this.item);
                return;
            case 1:
                this.presenter.openOriginArtistProfile(this.item);
                return;
            case 2:
                TypedHolder presenter2 = this.presenter;
                // Dereferences the holder, so a null holder throws here before any network check
                // or toast.
                presenter2.getClass();
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                    return;
                } else {
                    // Type 2 always opens getArtist(), whether or not the item is a repost.
                    presenter2.openArtistProfile(this.item.getArtist());
                    return;
                }
            case 3:
                this.presenter.openOriginArtistProfile(this.item);
                return;
            case 4:
                this.presenter.openOriginArtistProfile(this.item);
                return;
            case 5:
                this.presenter.openOriginArtistProfile(this.item);
                return;
            default:
                TypedHolder presenter3 = this.presenter;
                presenter3.getClass();
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                    return;
                } else if (this.item.isReposted()) {
                    presenter3.openArtistProfile(this.item.getArtist());
                    return;
                } else {
                    presenter3.openArtistProfile(this.item.getOriginArtist());
                    return;
                }
        }
    }
}
