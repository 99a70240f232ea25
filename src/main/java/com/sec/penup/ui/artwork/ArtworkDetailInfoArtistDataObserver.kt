/*
 * On an artist data change, and only while a controller exists, re-requests the artwork detail and
 * copies the artist's signature flag, hiding the signature view when the flag is false or the
 * artist is null.
 */
package com.sec.penup.ui.artwork

import android.view.View
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class ArtworkDetailInfoArtistDataObserver constructor(private val detailInfo: ArtworkDetailInfo) :
    ArtistDataObserver() {
    override fun onArtistUpdated(artistItem: ArtistItem?) {
        detailInfo.artworkController?.let {
            it.requestDetail(0)
            detailInfo.showSignature = artistItem?.showSig ?: false
            if (!detailInfo.showSignature) {
                detailInfo.detailInfoBinding.artistSignature.visibility = View.GONE
            }
        }
    }
}
