/*
 * On an artist block change, requests a profile through the fragment's secondary controller if
 * present, then reloads the fragment's data.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem

class ArtistCommentBlockObserver(private val fragment: ArtistCommentListFragment) : ArtistBlockObserver() {

    override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
        fragment.run {
            secondaryController?.requestProfile(5)
            requestData()
        }
    }
}
