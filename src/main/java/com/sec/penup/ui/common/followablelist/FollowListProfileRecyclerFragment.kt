/*
 * Shows an artist's following or follower list inside a profile screen, on top of the shared
 * follow-list base fragment. onViewCreated builds the list controller from the feed type and
 * artist id, and registers an artwork observer. bindArtist registers two artist observers the
 * first time it gets a non-null artist. Adapter items are saved in the instance state and read
 * back into savedItems; the first successful request with what 0 then re-adds them instead of
 * passing the response on. onDestroy unregisters all three observers.
 */
package com.sec.penup.ui.common.followablelist

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.sec.penup.ui.common.UiCommon
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout
import kotlin.reflect.ScreenHelpers

class FollowListProfileRecyclerFragment : FollowListRecyclerFragment() {
    /**
     * Starts empty and is replaced on restore; it is cleared after its first use, so later
     * successes reach super.onRequestSuccess.
     */
    private var savedItems: ArrayList<FollowableItem>? = ArrayList()
    /** Updates of the signed-in artist handled since the last request (see FollowListArtistObserver). */
    var requestCount = 0
    /**
     * Built together with controller for the same artistId, only while controller is still null.
     */
    private var secondaryController: ArtistController? = null

    private var artistDataObserver: FollowListArtistObserver? = null
    private var artistUpdateObserver: FollowListArtistCountObserver? = null
    private var artworkDataObserver: FollowListArtworkObserver? = null
    /**
     * Keeps repeated bindArtist calls from registering the artist observers twice; nothing resets
     * it.
     */
    private var observersRegistered = false

    /**
     * Called from onViewCreated and onConfigurationChanged so the list always sizes to its content
     * with no vertical margins.
     */
    fun applyListLayout() {
        recyclerView?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

            val navigationHeight = UiUtils.getNavigationBarHeight(activity)
            // Bottom padding adds the navigation bar height so the last rows can scroll clear of
            // it, e.g. a 24px dimension plus a 48px bar gives 72px.
            setPaddingBottom(this@FollowListProfileRecyclerFragment.resources.getDimensionPixelSize(R.dimen.list_recycler_view_padding_bottom) + navigationHeight)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                topMargin = 0
                bottomMargin = 0
            }
        }
    }

    /**
     * A null artist only clears artistItem and registers nothing.
     */
    fun bindArtist(artistItem: ArtistItem?) {
        this.artistItem = artistItem
        if (artistItem != null && !observersRegistered) {
            artistDataObserver = FollowListArtistObserver(this)
            artistUpdateObserver = FollowListArtistCountObserver(this)
            ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
            ScreenHelpers.observerRegistry().registerObserver(artistUpdateObserver)
            observersRegistered = true
        }
    }

    override fun onRequestSuccess(what: Int, id: Any?, url: Url?, response: ApiResponse?) {
        // Any successful response resets the counter, whether or not saved items are used.
        requestCount = DEFAULT_VALUE2
        savedItems?.run {
            // Only the request with what 0 can restore the saved list; once restored, the response
            // is not passed to super.
            if (what == DEFAULT_VALUE2 && isNotEmpty()) {
                adapter?.addItems(this)
                adapter?.notifyDataSetChanged()
                // Clearing the list makes later what-0 successes take the normal path.
                this.clear()
                activity?.run {
                    UiCommon.showProgressDialog(this, false)
                }
                return
            }
        }

        super.onRequestSuccess(what, id, url, response)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter?.run {
            // Assigning the adapter again makes the RecyclerView rebind its rows for the new
            // configuration before the layout is reapplied.
            recyclerView?.adapter = this
        }

        applyListLayout()
        UiUtils.applyHorizontalMargin(context, recyclerView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observers are removed here, not when the view is destroyed, because they are
        // registered at most once per fragment instance.
        ScreenHelpers.observerRegistry().unregisterObserver(artistDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistUpdateObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)
    }

    override fun onResume() {
        super.onResume()
        requestCount = DEFAULT_VALUE2
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter?.run {
            // The key matches the one read in onViewCreated; if items is not an ArrayList, the
            // safe cast stores null.
            outState.putParcelableArrayList("key_followable_item_list", items as? ArrayList<FollowableItem>)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Controllers are built only once. A feed type other than following or follower leaves
        // controller null. Assigning controller (setController) subscribes and requests.
        if (controller == null && artistId != null) {
            secondaryController = ArtistController(activity, artistId, true)
            when (feedType) {
                "following" -> {
                    controller = MultiTypeListController(context, Url.withAppendedId(Artist.FOLLOWING_URL, artistId), "followingList", false, 7)
                    setTitleRes(R.string.empty_following_title)
                }
                "follower" -> {
                    controller = MultiTypeListController(context, Url.withAppendedId(Artist.FOLLOWER_URL, artistId), "artistList", 2)
                    setTitleRes(R.string.empty_follower_title)
                }
            }
        }

        // This replaces the empty list with the saved one, or with null when the key is absent,
        // and null skips the restore in onRequestSuccess.
        savedInstanceState?.run {
            savedItems = getParcelableArrayList("key_followable_item_list")
        }

        // Refresh layout padding is removed so the list sits flush inside the profile layout.
        view.findViewById<CustomSwipeRefreshLayout>(R.id.refresh_layout)?.apply {
            setPadding(0, 0, 0, 0)
        }
        recyclerView?.run {
            (layoutParams as? RelativeLayout.LayoutParams)?.run {
                // Only the bottom margin is zeroed; the left, top and right margins keep their
                // current values.
                setMargins(leftMargin, topMargin, rightMargin, 0)
            }
        }
        UiUtils.applyHorizontalMargin(context, recyclerView)
        applyListLayout()

        // The null check keeps a recreated view from registering a second artwork observer on the
        // same fragment.
        if (artworkDataObserver == null) {
            artworkDataObserver = FollowListArtworkObserver(this)
            ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
        }
    }

    companion object {
        private const val DEFAULT_VALUE2 = 0
    }
}
