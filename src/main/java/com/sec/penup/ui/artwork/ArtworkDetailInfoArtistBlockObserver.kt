/*
 * Finishes the artwork detail screen's activity on any artist block update, whether the artist is
 * blocked or unblocked.
 */
package com.sec.penup.ui.artwork

import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem

class ArtworkDetailInfoArtistBlockObserver constructor(
    private val detailInfo: ArtworkDetailInfo,
    ss: Array<String>
) : ArtistBlockObserver(*ss) {
    override fun onArtistUpdated(artistItem: ArtistItem, blocked: Boolean) {
        detailInfo.fragment.activity?.finish()
    }
}
