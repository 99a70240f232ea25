/*
 * Hosts the feed grid as a child fragment and serves as a scrollable tab. onCreate creates the
 * grid fragment once, builds a controller for the signed-in account's feed URL, hands that
 * controller to the grid, and registers an artwork observer and an artist observer. onCreateView
 * places the grid into R.id.feed, and onDestroy undoes the registration and releases the
 * controller. When a follow state changes, the current controller is re-applied to the grid. Tab
 * queries such as top position, list and presenter all go through gridFragment and yield null or
 * false while it has no list.
 */
package com.sec.penup.ui.feed

import app.web.SignInManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.IndexedScrollListener
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.ObserverSelectorFactory
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.main.ScrollableTab
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListFragment

class FeedFragment : Fragment(), ScrollableTab {
    var gridFragment: FeedGridFragment? = null
    var artworkListController: ArtworkListController? = null
    var feedContainer: FrameLayout? = null
    var coloringListener: ColoringActivityCallback? = null

    /**
     * Any follow change, for any artist id, re-sets the same controller on the grid; artist
     * profile updates are ignored.
     */
    val artistDataObserver: ArtistDataObserver =
        object : ArtistDataObserver() {
            override fun onArtistFollowUpdated(artistId: String) {
                gridFragment?.setController(artworkListController)
            }

            override fun onArtistUpdated(artistItem: ArtistItem?) {
            }
        }

    /**
     * Each type string is what contains and FeedWelnetixHandler compare a lowercased slot value
     * against.
     */
    enum class FeedType(private val index: Int, val type: String) {
        FEED_MY_FEED(0, "myfeed"),
        FEED_POST(1, "posts"),
        FEED_FAVORITE(2, "favorites"),
        FEED_REPOST(3, "reposts"),
        FEED_FOLLOWING(4, "following");

        companion object {
            /** Whether [type] is the type name of one of the feeds. */
            @JvmStatic
            fun contains(type: String?): Boolean = values().any { it.type == type }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // An existing grid fragment is reused, so repeated onCreate calls configure the same child
        // instead of a new one.
        val fragment = gridFragment ?: FeedGridFragment().also { gridFragment = it }

        fragment.arguments = Bundle()
        fragment.setTitleRes(R.string.populate_your_feed)

        val activity = activity
        // For example, the feed URL with the current account id appended, plus the parameter
        // limit=30.
        val currentAccountId = SignInManager.getInstance(context).getAccountIdOrMe()
        val url =
            Url.appendParameters(Url.withAppendedId(Artist.FEED_URL, currentAccountId), Url.Parameter("limit", 30))

        artworkListController =
            ArtworkListController(activity, currentAccountId, url, "artworkList")

        fragment.setController(artworkListController)
        fragment.applySelector(ObserverSelectorFactory.createObserverSelector())
        // Registration happens only when no observer is set; the grid's onDestroyView clears the
        // observer, so a later onCreate registers it again.
        if (fragment.artworkObserver == null) {
            fragment.registerArtworkObserver()
        }

        // This is paired with the unregistration in onDestroy.
        ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.feed_layout, container, false)
        feedContainer =
            view.findViewById(
                R.id.feed,
            )

        gridFragment?.let { fragment ->
            childFragmentManager.beginTransaction().apply {
                // The tag lets the child be found again; commit is asynchronous, so the grid's
                // view does not exist yet when this method returns.
                replace(R.id.feed, fragment, "ArtworkFeedGridFragment")
                commit()
            }
        }

        // The runnable runs on the UI thread after this view is queued, not during inflation.
        view.post(DispatchRunnable(this, 7))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenHelpers.observerRegistry().unregisterObserver(artistDataObserver)
        artworkListController?.release()
        // The field is set to null after release so later calls through ?. skip the released
        // controller.
        artworkListController = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This removes scrollListener from the grid's list; the grid's own onDestroyView also
        // clears every scroll listener.
        gridFragment?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the child grid can react to screens it started.
        gridFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        gridFragment?.onResume()
    }

    /**
     * With no recycler view this returns false, because null == 0 is false.
     */
    override fun isAtTop(): Boolean = getRecyclerView()?.computeVerticalScrollOffset() == 0

    override fun asPresenter(): BaseListFragment? = gridFragment

    override fun onSelectedChanged(selected: Boolean) {
        // Hiding the container when the tab is deselected also hides the grid inside it.
        feedContainer?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    override fun getRecyclerView(): RecyclerView? = gridFragment?.recyclerView

    val scrollListener =
        IndexedScrollListener(this, 8)

    companion object {
        const val FEED_INDEX_DEFAULT = 0
    }
}
