/*
 * Carries one deferred update for the home list. When run, it passes its captured fragment,
 * position, payload, item and index to one of three observer helpers, chosen by mode. Mode 0 goes
 * to updateArtworkArtist, mode 1 to updateArtistInList, and any other mode to
 * updateArtworkFavorite.
 */
package com.sec.penup.ui.home;

import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;

import java.util.ArrayList;

public final class ObserverRunnable implements Runnable {
    public final int mode;
    public final HomeRecyclerFragment fragment;
    public final int position;
    public final Object payload;
    public final BaseItem item;
    public final int index;

    /**
     * Use this constructor with mode 0 and an ArtistItem item, or with a mode above 1 and an
     * ArtworkItem item; mode 1 expects a list payload, which the other constructor supplies.
     */
    public ObserverRunnable(HomeRecyclerFragment fragment, int position, ArtworkItem payload, BaseItem item, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
        this.payload = payload;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void run() {
        // Casts follow the mode, so a payload or item of the wrong type throws ClassCastException
        // when the runnable runs, not when it is built.
        switch (this.mode) {
            case 0: {
                ArtworkItem artworkItem = (ArtworkItem) this.payload;
                ArtistItem artistItem = (ArtistItem) this.item;
                int index = this.index;
                HomeRecyclerFragment$artistDataObserver$1.updateArtworkArtist(this.fragment, this.position, artworkItem, (ArtistItem) artistItem, index);
                break;
            }
            case 1:{
                ArrayList arrayList = (ArrayList) this.payload;
                ArtistItem artistItem2 = (ArtistItem) this.item;
                HomeRecyclerFragment$artistDataObserver$1.updateArtistInList(this.fragment, this.position, arrayList, this.index, (ArtistItem) artistItem2);
                break;
            }
            default: {
                ArtworkItem artworkItem2 = (ArtworkItem) this.payload;
                ArtworkItem artworkItem3 = (ArtworkItem) this.item;
                int index = this.index;
                HomeRecyclerFragment$artworkObserver$1.updateArtworkFavorite(this.fragment, this.position, artworkItem2, (ArtworkItem) artworkItem3, index);
                break;
            }
        }
    }

    /**
     * List-payload constructor; mode is fixed at 1, so run always takes the updateArtistInList
     * branch.
     */
    public ObserverRunnable(HomeRecyclerFragment fragment, int position, ArrayList list, int index, ArtistItem item) {
        this.mode = 1;
        this.fragment = fragment;
        this.position = position;
        this.payload = list;
        this.index = index;
        this.item = item;
    }
}
