/*
 * Shows one artist's favorites in a staggered list that switches between artworks, coloring pages
 * and live drawings. selectFavoriteType lazily builds one list controller per type from that
 * type's favorite URL, records the type on the adapter and the fragment, and hands the controller
 * to the base list. The artwork-only hooks check the adapter's type, so artwork events don't alter
 * the other tabs. Two page observers, registered in onViewCreated, call back into
 * selectFavoriteType, and releaseControllers tears down controllers and observers together. The
 * chosen type survives recreation through the saved state.
 */
package com.sec.penup.ui.artist

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.coloring.ColoringCache
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import com.sec.penup.ui.beltevan.BelteVanCache
import kotlin.reflect.ScreenHelpers

class FavoriteRecyclerFragment : ArtworkRecyclerFragment(null) {

    /**
     * One lazily built controller per type; each stays cached until releaseControllers, so
     * switching back to a tab reuses it.
     */
    var artworkListController: ArtworkListController? = null
    var coloringPageListController: ColoringPageListController? = null
    var belteVanPageListController: BelteVanPageListController? = null

    var favoriteAdapter: FavoriteRecyclerAdapter? = null

    var coloringPageObserver: FavoriteColoringPageObserver? = null
    var belteVanPageObserver: FavoriteBelteVanPageObserver? = null

    /**
     * Mirrors the adapter's type and is saved by its position; null until onViewCreated runs.
     */
    var favoriteType: FavoriteType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return

        // The adapter outlives view recreation, because onDestroyView releases controllers but
        // keeps the adapter.
        if (favoriteAdapter == null) {
            favoriteAdapter = FavoriteRecyclerAdapter(activity, this)
        }

        // Maps the saved position back to a type: a saved 2 gives LIVE_DRAWING, while a missing
        // key or unknown value gives ARTWORK.
        favoriteType = if (savedInstanceState != null) {
            when (savedInstanceState.getInt(INSTANCE_FAVORITE_TYPE)) {
                FavoriteType.LIVE_DRAWING.position -> FavoriteType.LIVE_DRAWING
                FavoriteType.COLORING.position -> FavoriteType.COLORING
                else -> FavoriteType.ARTWORK
            }
        } else {
            FavoriteType.ARTWORK
        }
        selectFavoriteType(favoriteType)

        setTitleRes(R.string.empty_favorite_contents_title)
        staggeredLayoutManager = recyclerView?.layoutManager as ExStaggeredGridLayoutManager?

        favoriteAdapter?.addHeader()
        favoriteAdapter?.run {
            staggeredLayoutManager = this@FavoriteRecyclerFragment.staggeredLayoutManager
        }

        recyclerView?.adapter = favoriteAdapter
        adapter = favoriteAdapter
        favoriteAdapter?.run {
            controller = this@FavoriteRecyclerFragment.controller
            notifyDataSetChanged()
        }
        // Registered here and unregistered in releaseControllers, which runs from both
        // onDestroyView and onDestroy.
        coloringPageObserver = FavoriteColoringPageObserver(this)
        ScreenHelpers.observerRegistry().registerObserver(coloringPageObserver)
        belteVanPageObserver = FavoriteBelteVanPageObserver(this)
        ScreenHelpers.observerRegistry().registerObserver(belteVanPageObserver)
        updateGoToTop()
    }

    override fun updateGoToTop() {
        // In multi-window mode only the 24 dp margin is used; otherwise the navigation bar height
        // is added on top.
        val goToTopBottomPadding = if (UiUtils.isMultiWindowActive()) {
            UiUtils.dpToPx(context, 24.0)
        } else {
            UiUtils.getNavigationBarHeight(context) + UiUtils.dpToPx(context, 24.0)
        }
        recyclerView?.seslSetGoToTopBottomPadding(goToTopBottomPadding)
    }

    fun selectFavoriteType(type: FavoriteType?) {
        // A null type leaves the current selection untouched.
        if (type == null) {
            return
        }
        when (type) {
            FavoriteType.ARTWORK -> {
                // Each type's controller requests 30 items per page, which matches the pageSize
                // set below.
                if (artworkListController == null) {
                    artworkListController = ArtworkListController(context, artistId,
                            Url.appendParameters(
                                    Url.withAppendedId(Artist.FAVORITE_ARTWORK_URL, artistId),
                                    Url.Parameter("limit", 30)),
                            "artworkList")
                }
                // Only the artwork branch applies an observer selector, passing the shared
                // observerCallback.
                applySelector(BaseArtworkFragment.ObserverSelector(false, false, false, observerCallback))
            }
            FavoriteType.COLORING -> {
                if (coloringPageListController == null) {
                    coloringPageListController = ColoringPageListController(context,
                            Url.appendParameters(
                                    Url.withAppendedId(Artist.FAVORITE_COLORING, artistId),
                                    Url.Parameter("limit", 30)),
                            "pageList")
                }
            }
            FavoriteType.LIVE_DRAWING ->
                if (belteVanPageListController == null) {
                    belteVanPageListController = BelteVanPageListController(context,
                            Url.appendParameters(
                                    Url.withAppendedId(Artist.FAVORITE_LIVE_DRAWING, artistId),
                                    Url.Parameter("limit", 30)),
                            "pageList")
                }
        }
        // Stored on the adapter first, because applyItems, resolveFlag, insertArtwork and both
        // page observers read the type from there.
        favoriteAdapter?.favoriteType = type
        this.favoriteType = type
        setTitleRes(R.string.empty_favorite_contents_title)
        pageSize = 30
        isRefreshOnTop = true
        // Hands this type's controller to the base list on every call, including repeat calls with
        // the same type from the observers and handleArtworkDelete.
        when (type) {
            FavoriteType.ARTWORK -> setController(artworkListController)
            FavoriteType.COLORING -> setController(coloringPageListController)
            FavoriteType.LIVE_DRAWING -> setController(belteVanPageListController)
        }
    }

    override fun applyItems(items: ArrayList<ArtworkItem>) {
        // Items are dropped while another tab is shown; with no adapter at all, they still reach
        // the base list.
        if (favoriteAdapter != null && favoriteAdapter?.favoriteType != FavoriteType.ARTWORK) {
            return
        }
        super.applyItems(items)
    }

    override fun resolveFlag(item: ArtworkItem) {
        // Unlike applyItems, a null adapter skips this, since null never equals ARTWORK;
        // insertArtwork below follows the same rule.
        if (favoriteAdapter?.favoriteType == FavoriteType.ARTWORK) {
            super.resolveFlag(item)
        }
    }

    override fun insertArtwork(artwork: ArtworkItem) {
        if (favoriteAdapter?.favoriteType == FavoriteType.ARTWORK) {
            super.insertArtwork(artwork)
        }
    }

    override fun handleArtworkDelete(artwork: ArtworkItem) {
        // The base handler runs first. The list is reselected only on the artwork tab, but c is
        // called on the artist count observers in every case.
        super.handleArtworkDelete(artwork)
        favoriteAdapter?.favoriteType?.let {
            if (it == FavoriteType.ARTWORK) {
                selectFavoriteType(FavoriteType.ARTWORK)
            }
        }

        ScreenHelpers.artistCountObservers().c(artistId, null)
    }

    override fun applyListUpdate() {
        super.applyListUpdate()
        updateGoToTop()
    }

    override fun onDestroy() {
        super.onDestroy()

        recyclerView?.adapter = null
        recyclerView?.layoutManager = null

        // The adapter's own controller is released and nulled separately after
        // releaseAllControllers, then the adapter is released and dropped.
        favoriteAdapter?.run {
            releaseAllControllers()

            controller?.run {
                release()
                controller = null
            }

            release()
        }
        favoriteAdapter = null
        releaseControllers()
    }

    override fun onDestroyView() {
        releaseControllers()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 3003 skips only the base handling. Codes 3004 and 3005 clear the coloring or
        // live-drawing cache entries keyed by the adapter's listKey or headerKey.
        if (requestCode != 3003) {
            super.onActivityResult(requestCode, resultCode, data)
        }

        if (requestCode == 3004) {
            favoriteAdapter?.let {
                val trackingKey = it.listKey

                ColoringCache.controllerCache.remove(trackingKey)
                ColoringCache.itemListCache.remove(trackingKey)
            }
        } else if (requestCode == 3005) {
            favoriteAdapter?.let {
                val trackingKey = it.headerKey

                BelteVanCache.extrasByKey.remove(trackingKey)
                BelteVanCache.pagesByKey.remove(trackingKey)
            }
        }
    }

    /**
     * May run twice, from onDestroyView and then onDestroy. Each field is nulled after release, so
     * a second call only passes nulls to release and unregister.
     */
    fun releaseControllers() {
        artworkListController?.release()
        artworkListController = null

        coloringPageListController?.release()
        coloringPageListController = null

        belteVanPageListController?.release()
        belteVanPageListController = null

        ScreenHelpers.observerRegistry().unregisterObserver(coloringPageObserver)
        coloringPageObserver = null
        ScreenHelpers.observerRegistry().unregisterObserver(belteVanPageObserver)
        belteVanPageObserver = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when no type was chosen, so restore then falls back to ARTWORK.
        favoriteType?.let {
            outState.putInt(INSTANCE_FAVORITE_TYPE, it.position)
        }
    }

    /**
     * position is the value persisted and matched on restore, so renumbering changes which tab a
     * restored fragment opens.
     */
    enum class FavoriteType(val position: Int) {
        ARTWORK(0),
        COLORING(1),
        LIVE_DRAWING(2)
    }

    companion object {
        private const val INSTANCE_FAVORITE_TYPE = "favorite_type"
    }
}
