/*
 * Receives the server result of a favorite or unfavorite request made from an artwork list cell,
 * and also acts as the dialog callback around that request. Both success and error first clear the
 * shared static favoriteInProgress flag, so another toggle can start. On success it notifies the
 * artist observers for the origin artist and the signed-in account, then updates the fragment
 * according to the request kind. On error it reverses the item's favorite state and redraws the
 * cell. Cancel and dismiss each hide the loading indicator and clear the listener on the shared
 * artwork observer.
 */
package com.sec.penup.ui.artwork;

import com.sec.penup.common.server.Url;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.RequestListener2;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artist.FavoriteRecyclerFragment;
import com.sec.penup.ui.setup.DataObserverAdapter;

import account2.SsoAccountManager;

import app.cache.ApiResponse;
import app.observer.DialogCallback;
import app.observer.EventRouter;

public final class FavoriteCallback implements RequestListener2, DialogCallback {
    public final ArtworkItemLayout layout;

    public FavoriteCallback(ArtworkItemLayout artworkItemLayout) {
        this.layout = artworkItemLayout;
    }

    @Override
    public void onCancelled() {
        this.layout.hideLoading();
        ((DataObserverAdapter) EventRouter.getInstance().observers).getArtworkObserver().listener = null;
    }

    @Override
    public void onRequestSuccess(int i, Object obj, Url url, ApiResponse apiResponse) {
        // Cleared before any null check, so the flag resets even when the fragment or the item is
        // gone.
        ArtworkItemLayout.favoriteInProgress.set(false);
        ArtworkItemLayout artworkItemLayout = this.layout;
        BaseArtworkFragment baseArtworkFragment = artworkItemLayout.fragment;
        if (baseArtworkFragment != null) {
            ArtworkItem artworkItem = artworkItemLayout.artworkItem;
            if (artworkItem != null) {
                String id = artworkItem.getOriginArtist().getId();
                BaseItem account = SsoAccountManager.getInstance(artworkItemLayout.getContext()).account;
                if (account != null) {
                    String id2 = account.getId();
                    if (id2 != null) {
                        // When the origin artist is the signed-in user, only one notification is
                        // sent; otherwise both ids are notified.
                        if (!id.equals(id2)) {
                            ((DataObserverAdapter) EventRouter.getInstance().observers).getArtistObserver().notifyUpdated(id, null);
                        }
                        ((DataObserverAdapter) EventRouter.getInstance().observers).getArtistObserver().notifyUpdated(id2, null);
                    }
                }
                // Kind 1 sets dataLocked, but only while the fragment is attached to an activity.
                // Kind 2 clears the favorite mark and updates the other cells that share the same
                // origin artwork.
                if (i == 1) {
                    if (artworkItemLayout.fragment.getActivity() != null) {
                        artworkItemLayout.fragment.dataLocked = true;
                    }
                } else if (i == 2) {
                    artworkItemLayout.applyFavoriteState(false);
                    // In the "my_favorite" list an unfavorited artwork is removed from the list at
                    // once, and a FavoriteRecyclerFragment also sends an artist-count update for
                    // its artistId.
                    if ("my_favorite".equals(artworkItemLayout.fragment.listType)) {
                        artworkItemLayout.fragment.deleteOrFlagArtwork(artworkItemLayout.artworkItem);
                        if (artworkItemLayout.fragment instanceof FavoriteRecyclerFragment) {
                            ((DataObserverAdapter) EventRouter.getInstance().observers).getArtistCountObserver().notifyUpdated(artworkItemLayout.fragment.artistId, null);
                        }
                    }
                    ArtworkItemLayout.updateSameOriginArtworks(artworkItemLayout, artworkItemLayout.artworkItem);
                }
                // The "favorites" list type pushes the updated item through the fragment's artwork
                // observer, for either request kind.
                if ("favorites".equals(artworkItemLayout.fragment.listType)) {
                    baseArtworkFragment.artworkObserver.onArtworkUpdate(artworkItemLayout.artworkItem);
                }
            }
        }
    }

    @Override
    public void onRequestError(int i, Object obj, BaseController.Error error, String str) {
        ArtworkItemLayout.favoriteInProgress.set(false);
        ArtworkItemLayout artworkItemLayout = this.layout;
        // Reverses the favorite state by request kind: a failed kind 1 calls unfavorite, and any
        // other kind calls favorite.
        if (i == 1) {
            artworkItemLayout.artworkItem.unfavorite();
        } else {
            artworkItemLayout.artworkItem.favorite();
        }
        // The view holder is refreshed from the reversed item before the loading indicator is
        // hidden and the artwork reloaded.
        artworkItemLayout.setFavoriteToViewHolder(artworkItemLayout.artworkItem);
        artworkItemLayout.hideLoading();
        artworkItemLayout.refreshArtwork();
    }

    @Override
    public void onDismissed() {
        this.layout.hideLoading();
        ((DataObserverAdapter) EventRouter.getInstance().observers).getArtworkObserver().listener = null;
    }
}
