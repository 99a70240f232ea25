/*
 * Shows the artists of one home card as a staggered grid, loaded by a MultiTypeListController from
 * the card's link URL. The number of columns follows the screen width. Two observers are
 * registered in onViewCreated and removed in onDestroyView, and they keep the list in step. Artist
 * updates replace or change entries in place, while any block change clears the list and requests
 * it again.
 */
package com.sec.penup.ui.artist

import android.os.Bundle
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.home.HomeCardListAllActivity
import kotlin.reflect.ScreenHelpers
import app.comment.list.CommentListFragment
import app.comment.list.Interpolators

class HomeArtistAllFragment : CommentListFragment() {
    private var artistAdapter: ArtistAdapter? = null
    private var cardType: String? = null

    /**
     * Screen width in dp picks the columns: 1000 gives 5, 600 gives 3 and 400 gives 2. The bounds
     * are inclusive, so exactly 523 gives 3.
     */
    override fun getSpanCount(): Int {
        val screenWidth = UiUtils.getScreenWidthDp(activity)
        return when {
            screenWidth >= 935 -> SPAN_COUNT_XLARGE
            screenWidth >= 523 -> SPAN_COUNT_LARGE
            else -> DEFAULT_SPAN_COUNT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = arguments
        // Without arguments no controller is built here, and setController in onViewCreated
        // receives whatever the base class already holds.
        if (intent != null) {
            cardType = intent.getString("home_card_type")
            val cardLinkUrl = Url(intent.getString("home_card_link_url"))
            controller = MultiTypeListController(activity, cardLinkUrl, "artistList", true, LIST_SIZE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(followObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(blockObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity, the method returns before the adapter, controller and
        // observers are set up.
        artistAdapter =
            this@HomeArtistAllFragment.activity?.let { ArtistAdapter(it, this@HomeArtistAllFragment, 0) } ?: return
        artistAdapter!!.staggeredLayoutManager = staggeredLayoutManager
        artistAdapter!!.title = cardType
        adapter = artistAdapter
        recyclerView.adapter = artistAdapter
        setTitleRes(R.string.no_artists)
        setController(controller)
        ScreenHelpers.observerRegistry().registerObserver(followObserver)
        ScreenHelpers.observerRegistry().registerObserver(blockObserver)
        recyclerView.setPaddingBottom(requireActivity().resources.getDimensionPixelOffset(R.dimen.go_to_top_margin_bottom))
        val activity = activity
        // Only a HomeCardListAllActivity host receives the recycler view.
        if (activity is HomeCardListAllActivity) {
            activity.attachRecyclerView(recyclerView)
        }
        recyclerView?.seslSetOnGoToTopClickListener(Interpolators.DEFAULT_CONFIG)

        recyclerView.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))
    }

    /**
     * Matches entries by artist id. The first match is replaced and the loop stops.
     */
    private val followObserver: ArtistDataObserver =
        object : ArtistDataObserver() {
            override fun onArtistUpdated(artistData: ArtistItem?) {
                if (artistData == null) return
                artistAdapter?.let {
                    it.items?.let { items ->
                        val size = items.size
                        for (i in 0 until size) {
                            // Every list item is cast to ArtistItem, so an item of any other type
                            // throws ClassCastException.
                            val orgItem = items[i] as ArtistItem
                            if (orgItem.id == artistData.id) {
                                // The incoming item takes the old entry's artwork cover URL, so
                                // the replaced card keeps its cover image.
                                artistData.setArtworkCoverImageUrl(orgItem.artworkCoverImageFileUrl)
                                items[i] = artistData
                                break
                            }
                        }
                    }
                    // The whole adapter is refreshed even when no entry matched.
                    it.notifyDataSetChanged()
                }
            }

            override fun onArtistFollowUpdated(artistId: String) {
                artistAdapter?.let {
                    it.items?.let { items ->
                        val size = items.size
                        for (i in 0 until size) {
                            val artistData = items[i] as ArtistItem
                            if (artistData.id == artistId) {
                                // The follow state is flipped rather than set, so each
                                // notification for an id reverses it once. Two notifications for
                                // the same id restore the original value.
                                artistData.isFollowing = !artistData.isFollowing
                                break
                            }
                        }
                    }
                    it.notifyDataSetChanged()
                }
            }
        }

    private val blockObserver: ArtistBlockObserver =
        object : ArtistBlockObserver() {
            override fun onArtistUpdated(
                artistItem: ArtistItem,
                isBlocked: Boolean
            ) {
                // The blocked artist and the flag are not used. Any block change empties the
                // adapter and requests the whole list again.
                artistAdapter?.let {
                    val controller = controller
                    // A reload needs the controller. Without one, the adapter keeps its items and
                    // is not refreshed.
                    if (controller != null) {
                        it.clearItems()
                        it.notifyDataSetChanged()
                        controller.request()
                    }
                }
            }
        }

    companion object {
        private const val SPAN_COUNT_XLARGE = 5
        private const val SPAN_COUNT_LARGE = 3
        private const val DEFAULT_SPAN_COUNT = 2
        /**
         * Passed to MultiTypeListController as its list size in onCreate.
         */
        private const val LIST_SIZE = 2
    }
}
