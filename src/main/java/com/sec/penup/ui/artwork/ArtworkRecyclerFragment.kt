/*
 * Shows a grid of artworks whose source is chosen by the "feed_type" argument. onCreate reads that
 * type and the single id it needs (coloring page, remix page, live drawing page, category or tag,
 * challenge, app client, or otherwise an artist). onViewCreated then builds a list controller for
 * the type, picks an observer selector, page size and header text, and styles the list's
 * background, margins and padding. The adapter and controller outlive the view and are only built
 * while null. A ScreenInfo from the constructor or the saved state supplies the bottom bar sizes
 * used for the bottom offset.
 */
package com.sec.penup.ui.artwork

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtistController
import com.sec.penup.controller.ArtworkController
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ChallengeController
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.ColoringControllerFactory
import com.sec.penup.controller.BelteVanControllerFactory
import com.sec.penup.controller.RemixArtworkListFactory
import com.sec.penup.controller.TagController
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.model.content.app.App
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Category
import com.sec.penup.model.content.artwork.Tag
import com.sec.penup.ui.artist.ProfileActivity
import com.sec.penup.ui.common.BaseDetailActivity
import compat.ColorResolver

/**
 * Open, so other screens can extend it; its view, adapter, controller and source type live in
 * BaseArtworkFragment and are used here through the inherited members.
 */
open class ArtworkRecyclerFragment : BaseArtworkFragment {

    /**
     * Volatile because setScrollListener may be called from another thread; null means no listener
     * is attached. onViewCreated attaches the listener and onDestroyView removes it.
     */
    @Volatile
    private var scrollListener: RecyclerView.OnScrollListener? = null

    // Set after an account change reloads the list, so the next activity result is ignored.
    private var skipNextResult = false

    /**
     * Bottom bar sizes added to the navigation bar height in getBottomOffset, so they must be in
     * the same unit as that height. hasFloatingBottomLayout defaults to true.
     */
    class ScreenInfo(
        val bottomBarHeight: Int,
        val bottomBarPaddingBottom: Int,
        val hasFloatingBottomLayout: Boolean = true
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Order is height, padding, then the flag as 1 or 0; the creator has to read the fields
         * back in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(bottomBarHeight)
            dest.writeInt(bottomBarPaddingBottom)
            dest.writeInt(if (hasFloatingBottomLayout) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScreenInfo> = ScreenInfoCreator()
        }
    }

    /**
     * When set, it is registered on the list's adapter at the end of onViewCreated and
     * unregistered in onDestroyView. The adapter is kept across view rebuilds, so without the
     * unregister each rebuild would add it again.
     */
    @Volatile
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    // The artist whose posts or reposts are listed; built with the list controller.
    private var artistController: ArtistController? = null
    /**
     * Null gives a bottom offset of 0 and makes usesFloatingBottomBar return true.
     */
    private var screenInfo: ScreenInfo? = null

    /**
     * Re-requests the list when account info is added, but only once a controller exists. It also
     * sets skipNextResult, so the first activity result after that is dropped.
     */
    private val accountDataObserver = object : AccountDataObserver() {
        override fun notifyAccountInfoAdded() {
            if (controller != null) {
                controller!!.request()
                skipNextResult = true
            }
        }
    }

    /**
     * Passed only to the selector of the "my_favorite" and "favorite" types.
     */
    val observerCallback = ArtworkRecyclerCallback(this)

    /**
     * Filled from the "period" argument, defaulting to "daily"; only the "all_contents_popular"
     * controller uses it.
     */
    private var period: String? = null
    private var remixPageId: String? = null
    private var belteVanPageId: String? = null
    private var coloringPageId: String? = null
    /**
     * Holds the id for both the category types and the tag types.
     */
    private var categoryTagId: String? = null
    private var challengeId: String? = null
    // The app whose artworks the app detail feeds list (argument "clientId").
    private var clientId: String? = null

    @JvmOverloads
    constructor(screenInfo: ScreenInfo? = null) {
        this.screenInfo = screenInfo
    }

    /**
     * Returns 0 if the fragment has no activity or no screenInfo. Example: navigation bar 48,
     * bottom bar 56, padding 8 gives 48 + 56 + 8 = 112.
     */
    override fun getBottomOffset(): Int {
        return activity?.let {
            screenInfo?.let { info ->
                UiUtils.getNavigationBarHeight(it) + info.bottomBarHeight + info.bottomBarPaddingBottom
            } ?: 0
        } ?: 0
    }

    override fun usesFloatingBottomBar(): Boolean = screenInfo?.hasFloatingBottomLayout ?: true

    /**
     * Only inside a BaseDetailActivity does it choose the span count itself. At 935 dp wide or
     * more it uses 3 columns in landscape and 4 otherwise, and below that width 2 columns (a 600
     * dp screen gets 2). Anywhere else it uses the base count.
     */
    override fun getSpanCount(): Int {
        return activity?.let { activity ->
            if (activity is BaseDetailActivity<*>) {
                val dpWidth = UiUtils.getScreenWidthDp(activity)
                val isPhoneLandscape = UiUtils.isLandscape(activity)
                if (dpWidth >= 935) {
                    if (isPhoneLandscape) 3 else 4
                } else 2
            } else super.getSpanCount()
        } ?: super.getSpanCount()
    }

    /**
     * Challenge lists use their own horizontal item space; every other type keeps the base
     * padding.
     */
    override fun getGridItemPadding(): Int {
        return when (sourceType) {
            "challenge_newest", "challenge_popular" ->
                resources.getDimensionPixelSize(R.dimen.challenge_detail_recycler_item_space_horizontal)
            else -> super.getGridItemPadding()
        }
    }

    /**
     * Challenge lists take a different side margin in phone landscape than elsewhere.
     */
    override fun getSideMargin(): Int {
        return when (sourceType) {
            "challenge_newest", "challenge_popular" ->
                if (UiUtils.isPhoneLandscape(context)) resources.getDimensionPixelSize(R.dimen.challenge_detail_recycler_view_phone_landscape_margin_side)
                else resources.getDimensionPixelSize(R.dimen.challenge_detail_recycler_view_margin_side)
            else -> super.getSideMargin()
        }
    }

    /**
     * The explore, category and "all contents" lists reuse the search layout's top margin as the
     * default item padding.
     */
    override fun getGridItemDefaultPadding(): Int {
        return when (sourceType) {
            "all_contents_newest", "all_contents_popular",
            "category_newest_artwork", "category_popular_artwork" ->
                resources.getDimensionPixelSize(R.dimen.search_category_layout_margin_top)
            else -> super.getGridItemDefaultPadding()
        }
    }

    /**
     * The skip check comes first, so the result after an account change is dropped whatever its
     * request code. Only request 3003 reaches super; other codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (skipNextResult) {
            skipNextResult = false
            return
        }
        if (requestCode == 3003) {
            super.onActivityResult(requestCode, resultCode, data)
            if (data != null) {
                // The returned key names a cached list; dropping it from both the page cache and
                // the list cache keeps the two caches in step.
                val cacheId = data.getStringExtra("artwork_list_key")
                if (cacheId != null) {
                    ArtworkListCache.pageCache.remove(cacheId)
                    ArtworkListCache.listCache.remove(cacheId)
                }
            }
        }
    }

    /**
     * A saved screenInfo replaces the constructor value. Without arguments it returns before the
     * source fields are read and before the account observer is registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            screenInfo = savedInstanceState.getParcelable("screenInfo")
        }
        val args = arguments
        if (args == null) {
            return
        }
        sourceType = args.getString("feed_type")
        period = args.getString("period", "daily")
        // Each type reads only its own id. A null type reads none, and any other type, including
        // "post", "repost" and the favorite types, reads "artist_id".
        when (sourceType) {
            "coloring_page_popular_related_artwork", "coloring_page_newest_related_artwork" ->
                coloringPageId = args.getString("coloringPageId")
            "remix_page_newest_artwork", "remix_page_popular_artwork" ->
                remixPageId = args.getString("remix_page_id")
            "live_drawing_page_newest_related_artwork", "live_drawing_page_popular_related_artwork" ->
                belteVanPageId = args.getString("belteVanPageId")
            "category_newest_artwork", "category_popular_artwork", "tag_newest", "tag_popular" ->
                categoryTagId = args.getString("category_tag_id")
            "challenge_newest", "challenge_popular" ->
                challengeId = args.getString("challengeId")
            "app_detail_newest", "app_detail_popular" ->
                clientId = args.getString("clientId")
            null -> {}
            else -> artistId = args.getString("artist_id")
        }
        // Paired with the unregister in onDestroy, so the observer lives from fragment creation to
        // destruction, not just the view's lifetime.
        kotlin.reflect.ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        kotlin.reflect.ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
    }

    override fun onDestroyView() {
        adapterDataObserver?.also {
            // RecyclerView's adapter throws IllegalStateException when asked to unregister an
            // observer it does not hold; this is caught and logged rather than letting view
            // teardown fail.
            try {
                artworkAdapter?.unregisterAdapterDataObserver(it)
            } catch (e: IllegalStateException) {
                RegistryHelpers.logWithMessage(
                    "Observer was not registered. ",
                    e.message,
                    "com.sec.penup.ui.artwork.ArtworkRecyclerFragment",
                    LogCategory.UI
                )
            }
        }
        // Removed because onViewCreated adds the same listener again when the view is rebuilt.
        scrollListener?.also {
            recyclerView?.removeOnScrollListener(it)
        }
        // The listeners are detached before super, while recyclerView is still reachable.
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        recyclerView?.also {
            // The list is hidden from accessibility for the moment of resuming.
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // The runnable goes onto the view's message queue and runs after the current pass, not
            // inside onResume. It gives the list back to accessibility (AUTO). (DispatchRunnable's
            // kind 15 is LockableScrollView's tap reset, not this list's.)
            it.post { it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so the no-argument constructor path in onCreate can restore the bottom bar sizes.
        outState.putParcelable("screenInfo", screenInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity nothing is set up, not even the adapter.
        val activity = activity ?: return
        // The adapter is kept across view rebuilds.
        if (artworkAdapter == null) {
            artworkAdapter = ProfileArtworkAdapter(activity, this@ArtworkRecyclerFragment)
        }

        // The controller, and all background, margin and padding styling below, are set only when
        // no controller exists yet, so a rebuilt view with a kept controller skips this block. A
        // null source type returns from onViewCreated entirely.
        if (controller == null) {
            val sourceType = sourceType ?: return
            // Built for every source type from artistId, which may be null for non-artist types;
            // only "post" and "repost" read it.
            artistController = ArtistController(activity, artistId, true)
            val signInManager = SignInManager.getInstance(activity)
            when (sourceType) {
                "repost", "post" -> {
                    // The URL is the artist's post URL with the artist id, limit 30 and scope
                    // "repost" or "post"; pageSize is set to the same 30.
                    controller = artistController?.let {
                        ArtworkListController(
                            it.context,
                            it.id,
                            Url.appendParameters(
                                Url.withAppendedId(Artist.POST_URL, it.id),
                                Url.Parameter("limit", 30),
                                Url.Parameter("scope", if ("repost" == sourceType) "repost" else "post")
                            ),
                            "artworkList"
                        )
                    }
                    pageSize = 30
                    // The current user's own posts get the factory selector; other artists get a
                    // fixed selector.
                    applySelector(
                        if (signInManager.isCurrentUser(artistId)) ObserverSelectorFactory.createObserverSelector()
                        else ObserverSelector(true, false, true)
                    )
                    isRefreshOnTop = true
                }

                "my_favorite", "favorite" -> {
                    // Built with the fragment's context rather than the activity, from the
                    // favorite URL of artistId with limit 30.
                    controller = ArtworkListController(
                        context,
                        artistId,
                        Url.appendParameters(
                            Url.withAppendedId(Artist.FAVORITE_ARTWORK_URL, artistId),
                            Url.Parameter("limit", 30)
                        ),
                        "artworkList"
                    )
                    pageSize = 30
                    applySelector(ObserverSelector(false, false, false, observerCallback))
                    isRefreshOnTop = true
                }

                "all_contents_newest" -> {
                    controller = ArtworkListController(activity, null, Artwork.EXPLORE_URL, "artworkList")
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "all_contents_popular" -> {
                    // The popular list of the period, not refreshed on load.
                    controller = com.sec.penup.controller.ArtworkDataController.createPopularList(activity, period)
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "challenge_newest" -> {
                    controller = ChallengeController.createArtworkListController(
                        activity,
                        challengeId,
                        "newest"
                    )
                    // Header text carries the click-count referrer for the challenge source.
                    artworkAdapter!!.headerText = ClickCountController.Referrer.CHALLENGE.toString()
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "challenge_popular" -> {
                    controller = ChallengeController.createArtworkListController(
                        activity,
                        challengeId,
                        "popular"
                    )
                    artworkAdapter!!.headerText = ClickCountController.Referrer.CHALLENGE.toString()
                    applySelector(ObserverSelector(true, false, true))
                }

                "coloring_page_newest_related_artwork" -> {
                    controller = ColoringControllerFactory.pageArtworkList(
                        activity,
                        "newest",
                        coloringPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }

                "coloring_page_popular_related_artwork" -> {
                    controller = ColoringControllerFactory.pageArtworkList(
                        activity,
                        "popular",
                        coloringPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }

                "live_drawing_page_newest_related_artwork" -> {
                    controller = BelteVanControllerFactory.createArtworkListController(
                        activity,
                        "newest",
                        belteVanPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }

                "live_drawing_page_popular_related_artwork" -> {
                    controller = BelteVanControllerFactory.createArtworkListController(
                        activity,
                        "popular",
                        belteVanPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }
                "remix_page_newest_artwork" -> {
                    controller = RemixArtworkListFactory.createRemixedArtworkList(
                        activity,
                        "newest",
                        remixPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }
                "remix_page_popular_artwork" -> {
                    controller = RemixArtworkListFactory.createRemixedArtworkList(
                        activity,
                        "popular",
                        remixPageId
                    )
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                    pageSize = 30
                }

                "category_newest_artwork" -> {
                    controller = ArtworkListController(
                        activity,
                        null,
                        Url.withAppendedId(Category.ARTWORK_URL, categoryTagId),
                        "artworkList"
                    )
                    artworkAdapter!!.headerText = ClickCountController.Referrer.CATEGORY_SEARCH_NEWEST.toString()
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "category_popular_artwork" -> {
                    controller = ArtworkListController(
                        activity,
                        null,
                        Url.appendParameters(
                            Url.withAppendedId(Category.POPULAR_ARTWORK_URL, categoryTagId),
                            Url.Parameter("type", "popular")
                        ),
                        "artworkList"
                    )
                    artworkAdapter!!.headerText = ClickCountController.Referrer.CATEGORY_SEARCH_POPULAR.toString()
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "tag_newest" -> {
                    controller = ArtworkListController(
                        activity,
                        null,
                        Url.withAppendedId(Tag.ARTWORK_URL, categoryTagId),
                        "artworkList"
                    )
                    artworkAdapter!!.headerText = ClickCountController.Referrer.SEARCH_TAG_NEWEST.toString()
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "tag_popular" -> {
                    // The tag's popular list (Tag.POPULAR_ARTWORK_URL with the tag id).
                    controller = TagController(activity, categoryTagId, false).createArtworkListController()
                    artworkAdapter!!.headerText = ClickCountController.Referrer.SEARCH_TAG_POPULAR.toString()
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "app_detail_popular" -> {
                    controller = ArtworkListController(context, null, Url.withAppendedId(App.POPULAR_ARTWORK_URL, clientId), "artworkList")
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }

                "app_detail_newest" -> {
                    controller = ArtworkListController(context, null, Url.withAppendedId(App.ARTWORK_URL, clientId), "artworkList")
                    applySelector(ObserverSelectorFactory.createObserverSelector())
                }
            }

            // Background by type: a color for coloring, live drawing and app detail; another color
            // for challenges; and the list drawable for remix, post and favorite lists.
            when (sourceType) {
                "coloring_page_newest_related_artwork", "coloring_page_popular_related_artwork",
                "live_drawing_page_newest_related_artwork", "live_drawing_page_popular_related_artwork",
                "app_detail_newest", "app_detail_popular" ->
                    context?.let {
                        recyclerView?.setBackgroundColor(ColorResolver.getColor(it, R.color.list_contents_color))
                    }
                "challenge_newest", "challenge_popular" ->
                    context?.let {
                        recyclerView?.setBackgroundColor(ColorResolver.getColor(it, R.color.main_bg_color_oneui_9))
                    }
                "remix_page_newest_artwork", "remix_page_popular_artwork",
                "repost", "post",
                "my_favorite", "favorite" -> recyclerView?.setBackgroundResource(R.drawable.bg_list_content_area)
            }

            // The search-like types get the list drawable on the recycler and the search
            // background color on the root layout.
            when (sourceType) {
                "all_contents_newest", "all_contents_popular",
                "category_newest_artwork", "category_popular_artwork",
                "tag_newest", "tag_popular" ->
                    context?.let {
                        recyclerView?.setBackgroundResource(R.drawable.bg_list_content_area)
                        rootLayout?.setBackgroundColor(ColorResolver.getColor(it, R.color.search_activity_background_color))
                    }
            }

            when (sourceType) {
                "category_newest_artwork", "category_popular_artwork", "tag_popular",
                "all_contents_newest", "all_contents_popular", "tag_newest" ->
                    context?.let {
                        // setMargins takes left and right, so the start and end dimensions are
                        // applied as left and right. Top and bottom margins are kept. Only
                        // MarginLayoutParams are changed; other kinds are left alone.
                        recyclerView?.also { rcv ->
                            var marginLayout = rcv.layoutParams as? ViewGroup.MarginLayoutParams
                            marginLayout?.let { margins ->
                                margins.setMargins(
                                    it.resources.getDimensionPixelOffset(R.dimen.search_category_list_view_margin_start),
                                    margins.topMargin,
                                    it.resources.getDimensionPixelOffset(R.dimen.search_category_list_view_margin_end),
                                    margins.bottomMargin
                                )
                                // Reassigning layoutParams makes the view request a new layout
                                // with the changed margins.
                                rcv.layoutParams = margins
                            }
                        }
                    }
            }
            when (sourceType) {
                "coloring_page_newest_related_artwork", "coloring_page_popular_related_artwork",
                "live_drawing_page_newest_related_artwork", "live_drawing_page_popular_related_artwork" ->
                    context?.let {
                        // Top padding from a shared dimension and bottom padding equal to
                        // bottomOffset. With clipToPadding false, items scroll through the padding
                        // instead of being cut at its edge.
                        recyclerView?.also { rcv ->
                            rcv.setPadding(
                                rcv.paddingLeft,
                                it.resources.getDimensionPixelOffset(R.dimen.coloring_beltevan_detail_grid_artwork_padding_top),
                                rcv.paddingRight,
                                bottomOffset
                            )
                            rcv.clipToPadding = false
                        }
                    }

                "challenge_newest", "challenge_popular" ->
                    context?.let {
                        // Same padding and clipping as the coloring and live drawing types; with
                        // screenInfo null, bottomOffset is 0.
                        recyclerView?.also { rcv ->
                            rcv.setPadding(
                                rcv.paddingLeft,
                                it.resources.getDimensionPixelOffset(R.dimen.coloring_beltevan_detail_grid_artwork_padding_top),
                                rcv.paddingRight,
                                bottomOffset
                            )
                            rcv.clipToPadding = false
                        }
                    }
                "remix_page_newest_artwork", "remix_page_popular_artwork" ->
                    context?.let {
                        // Remix lists get a 12 dp top and keep their bottom padding.
                        recyclerView?.also { rcv ->
                            rcv.setPadding(
                                rcv.paddingLeft,
                                UiUtils.dpToPx(it, 12.0),
                                rcv.paddingRight,
                                rcv.paddingBottom
                            )
                        }
                    }

                "all_contents_newest", "all_contents_popular",
                "category_newest_artwork", "category_popular_artwork",
                "tag_newest", "tag_popular" ->
                    context?.let {
                        // Search-like lists get a 20 dp top and keep their bottom padding.
                        recyclerView?.also { rcv ->
                            rcv.setPadding(
                                rcv.paddingLeft,
                                UiUtils.dpToPx(it, 20.0),
                                rcv.paddingRight,
                                rcv.paddingBottom
                            )
                        }
                    }
            }
        }

        // Runs on every view creation, outside the controller block. An absent keyword becomes an
        // empty footer.
        val tagKeyword = arguments?.getString("tag_keyword") ?: ""
        if (sourceType == "tag_newest_artwork") {
            artworkAdapter!!.headerText = ClickCountController.Referrer.SEARCH_TAG_NEWEST.toString()
            artworkAdapter!!.footerText = tagKeyword
        } else if (sourceType == "tag_popular_artwork") {
            artworkAdapter!!.headerText = ClickCountController.Referrer.SEARCH_TAG_POPULAR.toString()
            artworkAdapter!!.footerText = tagKeyword
        }
        // The has-header flags guard the increment. The kept adapter would otherwise gain another
        // header count each time the view is rebuilt.
        if (activity is ProfileActivity) {
            if ("post" == sourceType) {
                if (!artworkAdapter!!.hasPostHeader) {
                    artworkAdapter!!.hasPostHeader = true
                    artworkAdapter!!.hasNotice = true
                    artworkAdapter!!.headerCount += 1
                }
            } else if ("repost" == sourceType) {
                if (!artworkAdapter!!.hasRepostHeader) {
                    artworkAdapter!!.hasRepostHeader = true
                    artworkAdapter!!.hasBadge = true
                    artworkAdapter!!.headerCount += 1
                }
            }
        }
        // Both the recycler and the base adapter field get the cast adapter, which is null when
        // artworkAdapter is not a ProfileArtworkAdapter.
        recyclerView?.adapter = getFeedAdapter()
        adapter = getFeedAdapter()
        // The controller goes to the base fragment first and then to the adapter, and
        // notifyDataSetChanged redraws every row with the new header state.
        setController(controller)
        artworkAdapter!!.controller = controller
        artworkAdapter!!.notifyDataSetChanged()

        setTitleRes(R.string.no_artworks)
        registerArtworkObserver()
        // Removing before adding keeps one copy of the listener even if it was still attached.
        scrollListener?.also {
            recyclerView?.removeOnScrollListener(it)
            recyclerView?.addOnScrollListener(it)
        }
        adapterDataObserver?.also {
            // Registered on the adapter the recycler now holds, which is the one onDestroyView
            // later unregisters from.
            recyclerView?.adapter?.registerAdapterDataObserver(it)
        }
    }

    /**
     * Returns null both when there is no adapter and when it is another adapter type.
     */
    fun getFeedAdapter(): ProfileArtworkAdapter? {
        return artworkAdapter as? ProfileArtworkAdapter
    }

    /**
     * Synchronized on the fragment; the volatile field makes the new listener visible to the main
     * thread on the next onViewCreated.
     */
    @Synchronized
    fun setScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListener = listener
    }
}
