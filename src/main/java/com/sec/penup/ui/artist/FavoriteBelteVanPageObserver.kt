/*
 * Keeps a favorites fragment in step with live-drawing page changes. Each of the three callbacks
 * first runs the base handler. Then, only if the adapter is currently showing live drawings, it
 * reselects that type so the fragment hands its live-drawing controller to the list again. A null
 * adapter or type skips this step. Every callback then calls c on the artist count observers with
 * the fragment's artist id and null.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artist.FavoriteRecyclerFragment.FavoriteType
import kotlin.reflect.ScreenHelpers

class FavoriteBelteVanPageObserver(private val fragment: FavoriteRecyclerFragment) :
        BelteVanPageDataObserver() {

    override fun onBelteVanPageUpdate(item: BelteVanPageItem) {
        super.onBelteVanPageUpdate(item)

        // Other tabs are left as they are, because reselecting LIVE_DRAWING from them would switch
        // the list shown.
        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.LIVE_DRAWING) {
                fragment.selectFavoriteType(FavoriteType.LIVE_DRAWING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }

    override fun onBelteVanPageDraftUpdate(id: String) {
        super.onBelteVanPageDraftUpdate(id)
        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.LIVE_DRAWING) {
                fragment.selectFavoriteType(FavoriteType.LIVE_DRAWING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }

    override fun onBelteVanPageFavoriteUpdate(item: BelteVanPageItem) {
        super.onBelteVanPageFavoriteUpdate(item)
        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.LIVE_DRAWING) {
                fragment.selectFavoriteType(FavoriteType.LIVE_DRAWING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }
}
