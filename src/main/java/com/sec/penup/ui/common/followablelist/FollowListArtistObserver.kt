/*
 * Reacts to artist events for a follow-list fragment. An updated artist is bound into the fragment
 * when it has an adapter, and a follow event flips the matching item's following flag in place.
 * For the signed-in user, the fragment's requestCount sets what happens, so data is requested only
 * on the second update. An update for any other artist requests data at once.
 */
package com.sec.penup.ui.common.followablelist

import account2.SsoAccountManager
import app.util3.PLogger
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.FollowableItem

class FollowListArtistObserver(  // fragment that triggered subscription
    private val mFragment: FollowListProfileRecyclerFragment
) : ArtistDataObserver() {
    override fun onArtistUpdated(artistItem: ArtistItem?) {
        artistItem ?: return
        if (mFragment.adapter != null) {
            mFragment.bindArtist(artistItem)
        }
        PLogger.d(
            TAG,
            PLog.LogCategory.COMMON,
            "mRequestCount : " + mFragment.requestCount
        )
        // At requestCount 0 a key is saved and the count moves to 1. At 1 the count moves to 2 and
        // data is requested. From 2 on, the current user's updates only rebind.
        if (SsoAccountManager.getInstance(mFragment.getContext()).isCurrentUser(artistItem.id)) {
            when (mFragment.requestCount) {
                0 -> {
                    mFragment.saveKey()
                    mFragment.requestCount++
                }
                1 -> {
                    mFragment.requestCount++
                    mFragment.requestData()
                }
            }
        } else {
            mFragment.requestData()
        }
    }

    override fun onArtistFollowUpdated(artistId: String) {
        val adapter = mFragment.adapter
        if (adapter is FollowableListAdapter) {
            val items = adapter.items
            if (items != null) {
                // Only the first item whose id matches is changed, because the loop breaks there.
                for (index in 0..<items.size) {
                    val item: Any = items.get(index)
                    if (item is FollowableItem) {
                        if (item.id == artistId) {
                            // The event carries just the artist id, so the flag is inverted rather
                            // than set to a known value.
                            item.isFollowing = !item.isFollowing
                            break
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.common.followablelist.a"
    }
}
