/*
 * Relays artist updates for the given event keys to the activity, which redraws its profile header
 * from the stored account without a request.
 */
package com.sec.penup.ui.main

import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class MainBaseArtistObserver(private val mainActivity: MainBaseActivity, eventKeys: Array<String>) : ArtistDataObserver(*eventKeys) {

    override fun onArtistUpdated(artistItem: ArtistItem?) {
        mainActivity.refreshUserProfile(false)
    }
}
