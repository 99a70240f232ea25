/*
 * Handles the outcome of favorite requests for the artwork shown in an ArtworkItemLayout. Both
 * result paths clear the shared ArtworkItemLayout.favoriteInProgress flag first. On error, the
 * artwork is set to unfavorited for request type 1 and favorited otherwise, and the view holder is
 * updated. A fresh artwork info request may then follow. On success, artist info is requested for
 * the signed-in user and the origin artist, and the fragment is updated according to the request
 * type and the fragment's source type. onSuccess and onFailure only hide loading and drop the
 * pending listener.
 */
package com.sec.penup.ui.artwork

import app.web.SignInManager
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.artist.FavoriteRecyclerFragment
import observable.RefreshListener
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse

class ArtworkFavoriteCallback(private val layout: ArtworkItemLayout) : ControllerListener, RefreshListener {

    override fun onSuccess() {
        layout.hideLoading()
        ScreenHelpers.artworkObservers().pendingListener = null
    }

    override fun onFailure() {
        layout.hideLoading()
        ScreenHelpers.artworkObservers().pendingListener = null
    }

    override fun onError2(requestType: Int, headerData: Any?, error: BaseController.Error, errorMessage: String?) {
        // The flag is cleared before the artwork null check, so it is released even when the
        // layout no longer holds an artwork.
        ArtworkItemLayout.favoriteInProgress.set(false)
        val artwork = layout.artwork ?: return

        if (requestType == 1) {
            artwork.unfavorite()
        } else {
            artwork.favorite()
        }

        layout.setFavoriteToViewHolder(artwork)

        layout.hideLoading()

        if (layout.canPerformAction(ArtworkItemLayout.FunctionType.REFRESH)) {
            val artwork = layout.artwork ?: return
            // The refresh gets a new callback for the same layout, so its result comes back to
            // this class.
            ScreenHelpers.artworkObservers().requestArtworkInfoTask(artwork.id, ArtworkFavoriteCallback(layout))
        }
    }

    override fun onSuccess2(requestType: Int, headerData: Any?, url: Url, response: ApiResponse) {
        ArtworkItemLayout.favoriteInProgress.set(false)

        val fragment = layout.fragment ?: return
        val artworkItem = layout.artwork ?: return

        val originArtist = artworkItem.originArtist
        val artistId = originArtist?.getId()
        val account = SignInManager.getInstance(layout.context).account
        // This runs only with a signed-in account id. The origin artist is requested only when it
        // differs from the user's own id, and the user's own info is requested either way.
        account?.id?.let { selfId ->
            if (artistId != selfId) {
                ScreenHelpers.artistObservers().requestArtistInfoTask(artistId, null)
            }

            ScreenHelpers.artistObservers().requestArtistInfoTask(selfId, null)
        }

        if (requestType == 1) {
            if (fragment.activity != null) {
                fragment.isBlocked = true
            }
        } else if (requestType == 2) {
            ArtworkItemLayout.applyFavoriteState(layout, false)

            if ("my_favorite" == fragment.sourceType) {
                fragment.resolveFlag(artworkItem)

                if (fragment is FavoriteRecyclerFragment) {
                    ScreenHelpers.artistCountObservers().requestFavoriteHistoryTask(fragment.artistId, null)
                }
            }

            ArtworkItemLayout.syncArtworkItem(layout, artworkItem)
        }

        // This check sits outside the request-type branch, so a favorites source is notified for
        // every request type.
        if ("favorites" == fragment.sourceType) {
            fragment.artworkObserver?.onArtworkUpdate(artworkItem)
        }
    }
}
