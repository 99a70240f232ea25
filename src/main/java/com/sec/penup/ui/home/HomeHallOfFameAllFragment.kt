/*
 * Shows hall-of-fame artists from a card's link URL in a grid whose column count follows the
 * screen width. onCreate builds a list controller only when the arguments carry a link URL.
 * onViewCreated then creates the ArtistAdapter, passes the controller on, and registers an
 * artist-block observer; onDestroyView removes that observer, so it lives only as long as the
 * view. When an artist is updated, the observer empties the adapter and requests the list again.
 */
package com.sec.penup.ui.home

import android.annotation.SuppressLint
import android.view.View
import app.comment.list.CommentListFragment
import app.comment.list.Interpolators
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.ui.artist.ArtistAdapter
import kotlin.reflect.ScreenHelpers
import android.os.Bundle

class HomeHallOfFameAllFragment : CommentListFragment() {
    private var artistAdapter: ArtistAdapter? = null
    private var cardType: String? = null


    override fun usesFloatingBottomBar() = false
    override fun getSpanCount(): Int {
        val width: Int = UiUtils.getScreenWidthDp(activity)
        // Widths are in dp; for example, 600 dp gives 3 columns, 935 dp or more gives 5, and under
        // 523 dp gives 2.
        return when {
            width >= 935 -> 5
            width >= 523 -> 3

            else -> 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            cardType = requireArguments().getString("home_card_type");

            // Without a link URL no controller is built, and the list has nothing to load.
            requireArguments().getString("home_card_link_url")?.let {
                controller = MultiTypeListController(
                    activity, Url(it),
                    "hofList", true, 8
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(blockObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // A new adapter is made for each view, so the observer below always clears the current
            // one.
            artistAdapter = ArtistAdapter(it, this, 1)
            artistAdapter?.let { artistAdapter ->
                artistAdapter.staggeredLayoutManager = staggeredLayoutManager;
                artistAdapter.title = cardType
                adapter = artistAdapter
                recyclerView?.adapter = artistAdapter
            }
            setTitleRes(R.string.no_artists)
            // Passes the controller from onCreate on again now that the adapter and empty-list
            // title are set.
            setController(controller)
            // Registered once per view and matched by the unregister in onDestroyView.
            ScreenHelpers.observerRegistry().registerObserver(blockObserver)

            recyclerView?.setPaddingBottom(it.resources.getDimensionPixelOffset(R.dimen.go_to_top_margin_bottom))
            (activity as? HomeCardListAllActivity)?.attachRecyclerView(recyclerView)

            recyclerView?.seslSetOnGoToTopClickListener(Interpolators.DEFAULT_CONFIG)

            // The background color is resolved without a theme.
            recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))
        }
    }

    private val blockObserver = object : ArtistBlockObserver() {
        @SuppressLint("NotifyDataSetChanged")
        override fun onArtistUpdated(artistItem: ArtistItem, isFollow: Boolean) {
            artistAdapter?.let { artistAdapter ->
                artistAdapter.clearItems()
                artistAdapter.notifyDataSetChanged()

                controller?.let {
                    // The request is made only when a controller exists, which needs a link URL in
                    // the arguments.
                    controller!!.request()
                }
            }
        }
    }
}
