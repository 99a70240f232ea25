/*
 * Requests the follow list again after any artwork deletion, once the base observer has run its
 * own handling.
 */
package com.sec.penup.ui.common.followablelist

import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem

class FollowListArtworkObserver(  // fragment that triggered subscription
    private val mFragment: FollowListProfileRecyclerFragment
) : ArtworkDataObserver() {
    override fun onArtworkDelete(artwork: ArtworkItem) {
        super.onArtworkDelete(artwork)
        mFragment.requestData()
    }
}
