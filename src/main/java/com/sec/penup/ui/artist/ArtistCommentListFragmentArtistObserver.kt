/*
 * Re-requests the fragment's data when an artist update arrives for the artist IDs handed to the
 * base observer.
 */
package com.sec.penup.ui.artist

import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class ArtistCommentListFragmentArtistObserver(
    private val fragment: ArtistCommentListFragment,
    artistIds: Array<String?>?,
) : ArtistDataObserver(artistIds) {
    override fun onArtistUpdated(artistItem: ArtistItem) {
        fragment.requestData()
    }
}
