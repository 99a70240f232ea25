/*
 * Handles a click on one of three favorite-type tabs: mode 0 picks artwork, mode 1 picks coloring
 * and any other mode picks live drawing. Each branch ignores a click on a tab that is already
 * selected. When the network is unavailable it shows an error toast and returns before anything
 * changes. Otherwise it tells the favorite fragment held by the given FavoriteRecyclerAdapter to
 * switch type, then updates that adapter's tab selection, then logs a screen event named for the
 * chosen type.
 */
package com.sec.penup.ui.artist

import android.view.View
import com.sec.penup.common.tools.NetworkUtil

class FavoriteTypeClickListener(
    val profileFragment: FavoriteRecyclerAdapter,
    val mode: Int

) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // A click on the tab already selected does nothing, so neither the switch nor the
                // log runs again.
                if (!v.isSelected) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return
                    }

                    // The fragment switches before the tab highlight is updated and the event is
                    // logged, so both follow the type actually requested.
                    val selectFavoriteType = FavoriteRecyclerFragment.FavoriteType.ARTWORK
                    profileFragment.favoriteFragment.selectFavoriteType(selectFavoriteType)
                    profileFragment.updateTabSelection(selectFavoriteType)
                    profileFragment.sendScreenLog("CLICK_PROFILE_FAVORITE_ARTWORK")
                }
            }
            1 -> {
                if (!v.isSelected) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return
                    }

                    val selectFavoriteType = FavoriteRecyclerFragment.FavoriteType.COLORING
                    profileFragment.favoriteFragment.selectFavoriteType(selectFavoriteType)
                    profileFragment.updateTabSelection(selectFavoriteType)
                    profileFragment.sendScreenLog("CLICK_PROFILE_FAVORITE_COLORING")
                }
            }
            else -> {
                if (!v.isSelected) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast()
                        return
                    }

                    val selectFavoriteType = FavoriteRecyclerFragment.FavoriteType.LIVE_DRAWING
                    profileFragment.favoriteFragment.selectFavoriteType(selectFavoriteType)
                    profileFragment.updateTabSelection(selectFavoriteType)
                    profileFragment.sendScreenLog("CLICK_PROFILE_FAVORITE_LIVE_DRAWING")
                }
            }
        }
    }
}
