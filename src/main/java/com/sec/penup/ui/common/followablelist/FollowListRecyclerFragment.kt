/*
 * Base fragment for follow lists: it reads the artist id and feed type from its arguments and
 * provides the avatar list adapter. Subclasses supply the controller that loads the data. An
 * artist-block observer, registered in onCreate and removed in onDestroy, drops a blocked artist
 * from the lists. onActivityResult applies a follow-state change returned for the tapped item,
 * either by removing the row or by updating its flag.
 */
package com.sec.penup.ui.common.followablelist

import app.web.SignInManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.AvatarListViewHolder
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment2

abstract class FollowListRecyclerFragment : BaseListFragment2<AvatarListViewHolder>() {

    /**
     * Set by subclasses through bindArtist.
     */
    var artistItem: ArtistItem? = null
    var artistId: String? = null
    var feedType: String? = null
    var hasLoaded = false
    var hasPendingUpdate = false

    /**
     * A blocked artist is removed from both the fragment's items and the adapter's items, because
     * the two lists are edited separately here.
     */
    private val mArtistBlockedObserver = object : ArtistBlockObserver() {
        override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
            if (isBlocked) {
                items?.remove(artistItem)
                adapter?.items?.remove(artistItem)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    final override fun usesFloatingBottomBar(): Boolean = false

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1003 with RESULT_OK is handled; the returned follow state applies to
        // the adapter's clickedItem.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            val adapter = adapter as FollowableListAdapter
            val items = adapter.clickedItem
            if (items != null && data != null) {
                // If current artist's following list, remove when unfollow(== isFollowing is not true)
                val isFollowing = data.getBooleanExtra("follow_state", false)
                val signInManager = SignInManager.getInstance(context)
                // In the signed-in user's own following list, an unfollow removes the row. Any
                // other own list is only redrawn. Another artist's list keeps the row and updates
                // its flag, so a true follow_state sets isFollowing to true.
                val isMine = signInManager.isCurrentUser(artistId)
                if (isMine) {
                    if (!isFollowing && "following" == feedType) {
                        this.items?.remove(items)
                        this.adapter?.items?.remove(items)
                    }
                } else {
                    items.isFollowing = isFollowing
                }
                this.adapter?.notifyDataSetChanged()
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come only from the arguments and may be null; the subclass builds a
        // controller only when artistId is present.
        artistId = arguments?.getString("artist_id")
        feedType = arguments?.getString("feed_type")
        ScreenHelpers.observerRegistry().registerObserver(mArtistBlockedObserver)
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy removes the observer while the fragment's state is
        // still intact.
        ScreenHelpers.observerRegistry().unregisterObserver(mArtistBlockedObserver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.run {
            isRefreshOnTop = true
            (recyclerView?.layoutManager as ExListLayoutManager?)?.run {
                // The fragment receives scroll callbacks only when the layout manager is an
                // ExListLayoutManager.
                scrollAccumulator.listener = this@FollowListRecyclerFragment
            }
            // Bottom padding and zero vertical margins are applied only in single-pane layouts;
            // the profile subclass applies them again in every layout.
            if (!UiUtils.shouldUseTwoPane(this)) {
                recyclerView?.apply {
                    val navigationHeight = UiUtils.getNavigationBarHeight(this@run)
                    setPaddingBottom(this@FollowListRecyclerFragment.resources.getDimensionPixelSize(R.dimen.list_recycler_view_padding_bottom) + navigationHeight)
                    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                        topMargin = 0
                        bottomMargin = 0
                    }
                }
            }

            // The adapter is created once and reattached to each new RecyclerView, so its items
            // survive view recreation.
            if (adapter == null) {
                adapter = FollowableListAdapter(this, this@FollowListRecyclerFragment)
            }
            recyclerView?.adapter = adapter
            adapter?.notifyDataSetChanged()
        }
    }
}
