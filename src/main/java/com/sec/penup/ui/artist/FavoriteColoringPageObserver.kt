/*
 * Handles coloring pages the same way as the live-drawing observer. On a page update, a draft
 * update or a favorite update, it reselects COLORING only when the adapter already shows coloring
 * pages. It then calls c on the artist count observers with the fragment's artist id. Only the
 * page update runs the base handler first; the draft and favorite callbacks go straight to the
 * fragment.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.artist.FavoriteRecyclerFragment.FavoriteType
import kotlin.reflect.ScreenHelpers

class FavoriteColoringPageObserver(private val fragment: FavoriteRecyclerFragment) :
        ColoringPageDataObserver() {

    override fun onColoringPageUpdate(coloringPage: ColoringPageItem) {
        super.onColoringPageUpdate(coloringPage)

        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.COLORING) {
                fragment.selectFavoriteType(FavoriteType.COLORING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }

    override fun onColoringPageDraftUpdate(coloringPageId: String) {
        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.COLORING) {
                fragment.selectFavoriteType(FavoriteType.COLORING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }

    override fun onColoringPageFavoriteUpdate(coloringPage: ColoringPageItem) {
        fragment.favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.COLORING) {
                fragment.selectFavoriteType(FavoriteType.COLORING)
            }
        }

        ScreenHelpers.artistCountObservers().c(fragment.artistId, null)
    }
}
