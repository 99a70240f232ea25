/*
 * Relays artist updates on the given observables to the main activity, which refreshes its user
 * profile.
 */
package com.sec.penup.ui.main

import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class ArtistUpdateObserver(
    private val activity: MainBaseActivity,
    vararg observables: String,
) : ArtistDataObserver(*observables) {
    override fun onArtistUpdated(artistItem: ArtistItem?) {
        // The passed item, which may be null, is ignored.
        activity.refreshUserProfile(false)
    }
}
