/*
 * Shows the artworks of one hall-of-fame item in the shared artwork grid. onCreate reads the item
 * from the arguments, onCreateView builds a paging controller for the item's artwork URL, and
 * onViewCreated creates the adapter, styles the list and wires the adapter to that controller. The
 * controller has to exist before onViewCreated runs, which the fragment lifecycle order gives.
 * onResume reports the screen with the artist's name, and onDestroyView detaches the controller's
 * request listener.
 */
package com.sec.penup.ui.halloffame

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.PagingListController
import com.sec.penup.model.HallOfFameItem
import com.sec.penup.model.content.artist.HallOfFame
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.ProfileArtworkAdapter

class HallOfFameFragment : ArtworkRecyclerFragment(ArtworkRecyclerFragment.ScreenInfo(0, 0)) {
    @JvmField
    var hallOfFameItem: HallOfFameItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // A missing argument yields null, so no controller is built later and artistId keeps
            // its inherited value.
            hallOfFameItem = args.getParcelable("HALL_OF_FAME_ITEM")
            if (hallOfFameItem != null && hallOfFameItem!!.artist != null) {
                artistId = hallOfFameItem!!.artist!!.id
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller is built only once, so a recreated view reuses it; with no item, none is
        // built and onViewCreated passes null to setController.
        if (controller == null && hallOfFameItem != null) {
            val currentActivity = activity
            val id = hallOfFameItem?.id
            val listController: PagingListController = ArtworkListController(
                currentActivity,
                id,
                Url.withAppendedId(HallOfFame.ARTWORK_URL, id),
                "artworkList",
            )
            listController.setIsRefresh(false)
            controller = listController
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (controller != null) {
            // The controller field is kept after the view goes, so its listener is cleared here so
            // that it cannot call back into the destroyed view.
            controller!!.setRequestListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (hallOfFameItem != null && hallOfFameItem!!.artist != null) {
            // The trim drops leading and trailing characters up to the space; nothing is sent when
            // the item or its artist is null.
            AnalyticsTracker.sendScreenName(activity, HallOfFameFragment::class.java.name.trim { it <= ' ' }, hallOfFameItem!!.artist!!.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentActivity = activity ?: return
        // An adapter from an earlier view is reused rather than replaced.
        if (adapter == null) {
            adapter = ProfileArtworkAdapter(currentActivity, this)
        }

        recyclerView?.run {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(CommonUtils.getInstance().applicationContext, R.color.light_theme_color))
            // Only the top padding is changed; with clipToPadding off, items scroll through the
            // padded area instead of being cut at it.
            setPadding(paddingLeft, this@HallOfFameFragment.resources.getDimensionPixelSize(R.dimen.hall_of_fame_recycler_padding_top), paddingRight, paddingBottom)
            clipToPadding = false
        }
        // The artwork adapter must be non-null here, or the !! throws. Its fields are set before
        // it is attached and notified so the first layout uses them.
        val artworkAdapter = adapter as ArtworkGridAdapter?
        artworkAdapter!!.staggeredLayoutManager = staggeredLayoutManager
        artworkAdapter.headerText = ClickCountController.Referrer.HALL_OF_FAME.toString()
        recyclerView?.adapter = artworkAdapter
        this.artworkAdapter = artworkAdapter
        artworkAdapter.controller = controller
        setController(controller)
        artworkAdapter.notifyDataSetChanged()
    }
}
