/*
 * Forwards artist change events to the comment fragment: a follow change refreshes the mention
 * users, an artist update re-requests comments, and a null fragment ignores both.
 */
package com.sec.penup.ui.beltevan.social

import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem

class BelteVanArtistDataObserver(private val fragment: BelteVanPageCommentListRecyclerFragment?) : ArtistDataObserver() {
    override fun onArtistFollowUpdated(artistId: String) {
        fragment?.apply {
            refreshMentionUsers()
        }
    }

    override fun onArtistUpdated(artistItem: ArtistItem?) {
        fragment?.run { commentController?.request() }
    }
}
