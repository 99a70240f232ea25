/*
 * Switches the favorites list between artworks, colorings and live drawings when a header tab is
 * tapped. Each branch ignores a tap on a view that is already selected and stops with a network
 * error toast when offline. Otherwise it loads the chosen favorites, updates the header tabs and
 * logs a profile event, in that order.
 */
package com.sec.penup.ui.artist

import android.view.View
import app.util3.NetworkUtils

// favoriteType 0 selects artworks, 1 colorings, any other value live drawings
class FavoriteClickListener(val fragment: FavoriteAdapter, val favoriteType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (favoriteType) {
            0 -> {
                // The selected view is the current tab, so tapping it again reloads nothing.
                if (!view.isSelected) {
                    // The network check comes first, so the tabs stay on the previous type when
                    // offline.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                        return
                    }
                    // This local enum value shadows the Int property of the same name inside this
                    // branch.
                    val favoriteType: FavoriteRecyclerFragment.FAVORITE_TYPE = FavoriteRecyclerFragment.FAVORITE_TYPE.ARTWORK
                    fragment.favoriteFragment.loadFavorites(favoriteType)
                    fragment.updateHeaderTabs(favoriteType)
                    fragment.logProfileEvent("CLICK_PROFILE_FAVORITE_ARTWORK")
                }
            }
            1 -> {
                if (!view.isSelected) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                        return
                    }
                    val favoriteType: FavoriteRecyclerFragment.FAVORITE_TYPE = FavoriteRecyclerFragment.FAVORITE_TYPE.COLORING
                    fragment.favoriteFragment.loadFavorites(favoriteType)
                    fragment.updateHeaderTabs(favoriteType)
                    fragment.logProfileEvent("CLICK_PROFILE_FAVORITE_COLORING")
                }
            }
            else -> {
                // Any value other than 0 or 1, such as 5, also selects live drawings.
                if (!view.isSelected) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkUtils.showNetworkErrorToast()
                        return
                    }
                    val favoriteType: FavoriteRecyclerFragment.FAVORITE_TYPE = FavoriteRecyclerFragment.FAVORITE_TYPE.LIVE_DRAWING
                    fragment.favoriteFragment.loadFavorites(favoriteType)
                    fragment.updateHeaderTabs(favoriteType)
                    fragment.logProfileEvent("CLICK_PROFILE_FAVORITE_LIVE_DRAWING")
                }
            }
        }
    }
}
