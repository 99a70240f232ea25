/*
 * Reloads the comment fragment's data on artist updates, watching the artist ids passed through to
 * the base observer.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class ArtistCommentArtistObserver(private val fragment: ArtistCommentListFragment, artistIds: Array<String>) :
        ArtistDataObserver(*artistIds) {

    override fun onArtistUpdated(artistItem: ArtistItem?) {
        fragment.requestData()
    }
}
