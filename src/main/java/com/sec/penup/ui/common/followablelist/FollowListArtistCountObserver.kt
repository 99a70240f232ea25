/*
 * Requests the follow list again when an artist-count change reported to this observer belongs to
 * the signed-in user.
 */
package com.sec.penup.ui.common.followablelist

import account2.SsoAccountManager
import com.sec.penup.internal.observer.ArtistCountDataObserver
import com.sec.penup.model.ArtistCountInfoItem

class FollowListArtistCountObserver(  // fragment that triggered subscription
    private val mFragment: FollowListProfileRecyclerFragment
) : ArtistCountDataObserver() {
    override fun onArtistCountUpdated(artistCountInfoItem: ArtistCountInfoItem) {
        // Count changes for any other artist are ignored.
        if (!SsoAccountManager.getInstance(mFragment.getContext()).isCurrentUser(artistCountInfoItem.id)) return

        mFragment.requestData()
    }
}
