/*
 * Shows the artworks of one hall-of-fame entry as a feed list. onCreate reads the parceled entry
 * from the arguments and records its artist id. onCreateView builds an ArtworkListController for
 * the entry's artwork URL, but only once. onViewCreated then wires an ArtworkCountHeaderAdapter to
 * that controller and the list view. onResume reports the screen with the artist's name, and
 * onDestroyView detaches the controller's request listener.
 */
package com.sec.penup.ui.halloffame

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ClickCountController.Referrer
import com.sec.penup.model.HallOfFameItem
import com.sec.penup.model.content.artist.HallOfFame
import com.sec.penup.ui.artwork.ArtworkCountHeaderAdapter
import com.sec.penup.ui.artwork.ArtworkFeedFragment
import compat.ColorResolver

class HallOfFameArtworkFragment : ArtworkFeedFragment() {
    private var hallOfFameItem: HallOfFameItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // If the key is absent the item stays null, so no controller is built and no screen
            // name is sent.
            hallOfFameItem = requireArguments().getParcelable("HALL_OF_FAME_ITEM")
            hallOfFameItem?.artist?.let { artistId = it.id }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An existing controller is kept, so a view rebuilt from the back stack reuses it and the
        // data it already loaded.
        if (controller == null && hallOfFameItem != null) {
            controller = ArtworkListController(
                activity,
                hallOfFameItem?.id,
                Url.withAppendedId(
                    HallOfFame.ARTWORK_URL,
                    hallOfFameItem?.id
                ),
                "artworkList"
            ).apply {
                setIsRefresh(false)
            }
        }

        return inflater.inflate(
            R.layout.feed_list,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is kept across view recreation, so it outlives this view and is detached
        // from it here.
        controller?.setRequestListener(null)
    }

    override fun onResume() {
        super.onResume()

        // The trim drops leading and trailing characters at or below a space from the class name,
        // and nothing is sent when the entry has no artist.
        hallOfFameItem?.artist?.let { artist ->
            AnalyticsTracker.sendScreenName(activity, javaClass.name.trim { it <= ' ' }, artist.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter, like the controller, survives view recreation and is built only the first
        // time.
        if (artworkAdapter == null) {
            artworkAdapter = ArtworkCountHeaderAdapter(activity, this)
        }
        listView!!.setBackgroundColor(
            ColorResolver.getColor(
                PenUpApp.getInstance().applicationContext,
                R.color.layout_background
            )
        )
        artworkAdapter.setIsHallOfFameProfile(isHallOfFameProfile)
        artworkAdapter.setReferrer(Referrer.HALL_OF_FAME.toString())
        listView!!.adapter = artworkAdapter
        artworkListAdapter = artworkAdapter
        // The adapter gets the controller before the observers are attached and the data change is
        // notified.
        artworkAdapter.setController(controller)
        setObserversWith(controller)
        artworkAdapter.notifyDataSetChanged()
    }
}
