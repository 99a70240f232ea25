/*
 * Shows the home tab as a RecyclerView of HomeItem cards, loads them through a HomeController, and
 * keeps them in step with data-change observers that are registered in onViewCreated and
 * unregistered in onDestroyView. It also auto-plays the video of at most one visible "LVD" card.
 * Scrolling, resuming and accessibility changes call autoPlayVisibleBelteVan, which posts a
 * delayed PlayVideoRunnable that scrolls to the card and then starts its player. isPaused,
 * isAutoPlayBelteVan, playingPosition and belteVanPlayerView are shared by these paths, and they
 * are rechecked inside each delayed runnable because the fragment can pause or lose its view
 * before the runnable fires. Switching between single-pane and two-pane layouts changes the
 * adapter's headerCount, which shifts every card's adapter position.
 */
package com.sec.penup.ui.home

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.sec.penup.ui.common.UiCommon
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cache.ApiResponse
import app.web.SignInManager
import app.comment.list.ControllerListFragment
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.HomeController
import com.sec.penup.databinding.HomeRecyclerFragmentLayoutBinding
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtistDataObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.model.HomeItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.main.ScrollableTab
import compat.ColorResolver
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.ScreenHelpers

/**
 * Implements ScrollableTab so the tab host can report selection through onSelectedChanged and
 * reach the list through scrollableView.
 */
class HomeRecyclerFragment : ControllerListFragment<RecyclerView.ViewHolder>(), ScrollableTab {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView, so it is only non-null while the
     * view exists; onViewCreated returns early when it is null.
     */
    var binding: HomeRecyclerFragmentLayoutBinding? = null

    override fun getRecyclerView(): RecyclerView? = recyclerView
    /**
     * Created in onViewCreated and nulled in onDestroyView, so helpers that return early on a null
     * adapter do nothing once the view is gone.
     */
    private var homeAdapter: HomeRecyclerAdapter? = null
    private var layoutManager: ExListLayoutManager? = null
    var hasSignedIn = false
    private var coloringListener: ColoringActivityCallback? = null
    /**
     * Recomputed from isAutoPlayEnabled in onViewCreated, onResume, the 1004 result branch and
     * when accessibility turns off. It is forced to false when accessibility turns on.
     */
    private var isAutoPlayBelteVan: Boolean = false
    /**
     * True from onPause until onResume. Every delayed runnable reads it again because it may have
     * changed during the 500 to 1600 ms delay.
     */
    private var isPaused: Boolean = false
    /**
     * Set when onResume issues a load and cleared in onRequestSuccess. A failed load leaves it
     * true, so later resumes do not request again.
     */
    private var isRefreshPending: Boolean = false
    /**
     * Nothing in this class assigns it. onPreLoad reads it as the on-screen boundary that a
     * playing video must not reach.
     */
    var listContainerView: View? = null
    /**
     * Player view of the card most recently started by PlayVideoRunnable. stopAllLiveDrawings sets
     * it back to null when it releases a bound player.
     */
    private var belteVanPlayerView: BelteVanPlayerRecyclerView? = null
    internal var belteVanController: BannerViewHolder? = null
    private var accessibilityManager: AccessibilityManager? = null
    /**
     * Adapter position of the playing card, or -1 when none is playing; stopBelteVanAt ignores
     * calls while it is -1.
     */
    private var playingPosition = -1

    /**
     * The callback receives whether accessibility as a whole is enabled. Playback is stopped on
     * enable and re-evaluated on disable.
     */
    private val accessibilityStateListener = AccessibilityManager.AccessibilityStateChangeListener {
        //Case Accessibility TalkBack is turned On
        if (it) {
            stopAllLiveDrawings()
            playingPosition = -1
            isAutoPlayBelteVan = false
        } else {
            // isAutoPlayEnabled still checks touch exploration and the saved setting, so this can
            // still be false after accessibility turns off.
            isAutoPlayBelteVan = isAutoPlayEnabled()
            autoPlayVisibleBelteVan()
        }
    }

    // In the single-pane layout the adapter has one more leading row, so card positions shift by one
    private fun offsetPositionIfPhone(position: Int): Int {
        // A detached fragment has no activity, so the position is returned unchanged. Example:
        // item index 3 becomes adapter position 4 in the single-pane layout and stays 3 in the
        // two-pane layout.
        val activity = activity
        return if (activity != null && !UiUtils.shouldUseTwoPane(activity)) position + 1 else position
    }

    /**
     * Compares only the shown name and avatar thumbnail. Callers match ids first, so a true result
     * means the visible card really needs redrawing.
     */
    private fun hasArtistChanged(artist: ArtistSimpleItem, artistItemToCompare: ArtistItem): Boolean {
        return artist.name != artistItemToCompare.name ||
            artist.avatarThumbnailUrl != artistItemToCompare.avatarThumbnailUrl
    }

    override fun onSelectedChanged(selected: Boolean) {
        // The gradient blur is shown only while this tab is selected and is removed from layout
        // otherwise.
        binding?.homeGradientBlur?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    private fun isAutoPlayEnabled(): Boolean {
        // If TalkBack is ON, it is considered as preference is OFF
        val manager = accessibilityManager
        // Touch exploration together with an enabled manager is treated as TalkBack being on, and
        // it overrides the saved setting.
        if (manager != null && manager.isEnabled && manager.isTouchExplorationEnabled) {
            return false
        }
        // A setting that was never saved counts as enabled.
        return PreferenceRegistry.settingPreferences.getBoolean("key_auto_play_live_drawing", true)
    }

    /**
     * Returns the same RecyclerView as getRecyclerView.
     */
    val scrollableView: RecyclerView?
        get() = recyclerView

    /**
     * Walks the visible cards in order and picks the first "LVD" card that is fully visible or
     * hidden by less than a title height. It stops the current player and, for view type 2, posts
     * PlayVideoRunnable after 800 ms. When no card qualifies, it stops playback and clears
     * playingPosition.
     */
    fun autoPlayVisibleBelteVan() {
        if (isPaused || !isAutoPlayBelteVan) {
            return
        }

        val localItems = items ?: return
        val localLayout = layoutManager ?: return
        val recyclerView = recyclerView ?: return

        // Adapter positions are turned into item indices. A header row maps below 0 and a footer
        // row maps past the last item.
        val headerCount = homeAdapter?.headerCount ?: 0
        // Example: with headerCount 1, visible adapter positions 0..5 and 4 items, the index range
        // becomes max(-1, 0)=0 to min(4, 3)=3.
        val firstVisible = max(localLayout.findFirstVisibleItemPosition() - headerCount, 0)
        val lastVisible = min(localLayout.findLastVisibleItemPosition() - headerCount, localItems.size - 1)
        // The visible positions are checked against the item list before indexing it; a negative
        // last index means nothing is laid out.
        if (firstVisible < 0 || firstVisible >= localItems.size || lastVisible < 0 || lastVisible >= localItems.size) {
            return
        }

        val visibleTop = recyclerView.top
        val visibleBottom = recyclerView.bottom
        // A card scrolled partly above the top still counts when its visible height exceeds its
        // height minus this title height. Example: with height 900 and criteria 100, more than 800
        // px must show.
        val partialVisibleCriteria = resources.getDimensionPixelOffset(
            R.dimen.home_card_title_layout_height,
        )

        for (index in firstVisible..lastVisible) {
            val item = localItems[index] as? HomeItem
            if (item?.elementType == "LVD") {
                // The index is converted back to an adapter position, because the layout manager
                // and the playing state both use adapter positions.
                val adapterIndex = index + (homeAdapter?.headerCount ?: 0)
                val view = localLayout.findViewByPosition(adapterIndex) ?: continue
                val visibleHeight = min(view.bottom, visibleBottom) - max(view.top, visibleTop)
                val isFullyVisible = view.top >= 0 && view.bottom <= visibleBottom
                val isPartiallyVisible =
                    view.top < 0 && visibleHeight > (view.height - partialVisibleCriteria)

                if (isFullyVisible || isPartiallyVisible) {
                    // When this card is already the playing one, the method keeps it as is unless
                    // its player view exists without an exoPlayer. Only that case falls through
                    // and restarts it.
                    if (playingPosition == adapterIndex) {
                        val playerView = belteVanPlayerView
                        if (playerView == null || playerView.exoPlayer != null) {
                            return
                        }
                    }

                    // Any earlier player is released before another is scheduled, so no two cards
                    // play at once.
                    stopBelteVanAt(playingPosition)

                    // Checked again after stopping, because the view or list may have gone away
                    // while the earlier player was released.
                    if (isPaused || this.items == null || this.recyclerView == null) {
                        return
                    }

                    val activeAdapter = homeAdapter ?: return
                    if (activeAdapter.getItemViewType(adapterIndex) == 2) {
                        Handler().postDelayed(PlayVideoRunnable(adapterIndex), 800L)
                    }
                    // Returns after the first qualifying card, even when its view type is not 2,
                    // so each call schedules at most one start.
                    return
                }
            }
        }

        stopBelteVanAt(playingPosition)
        playingPosition = -1
    }

    /**
     * Treats each item index as an adapter position and releases the player of any bound holder
     * there; holders that are not bound return null and are skipped. playingPosition is left as
     * is, and most callers reset it to -1 right after.
     */
    fun stopAllLiveDrawings() {
        val localItems = items ?: return
        val adapter = homeAdapter ?: return
        val recyclerView = recyclerView ?: return

        for (position in localItems.indices) {
            if (adapter.getItemViewType(position) == 2) {
                val belteVanViewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                if (belteVanViewHolder is HomeCallback) {
                    (belteVanViewHolder as BelteVanViewHolder).binding.belteVanPlayerView.releasePlayer()
                    belteVanPlayerView = null
                }
            }
        }
    }

    /**
     * The guard reads playingPosition, not the argument. playingPosition is reset only when a
     * matching holder is still bound, so a recycled card leaves it unchanged.
     */
    fun stopBelteVanAt(position: Int) {
        val recyclerView = recyclerView ?: return
        if (playingPosition == -1) {
            return
        }
        recyclerView.findViewHolderForAdapterPosition(position)?.let {
            if (it is HomeCallback) {
                (it as BelteVanViewHolder).binding.belteVanPlayerView.releasePlayer()
                playingPosition = -1
            }
        }
    }

    override fun onRequestSuccess(requestId: Int, token: Any?, url: Url?, response: ApiResponse?) {
        super.onRequestSuccess(requestId, token, url, response)
        // Clearing the flag lets a later resume request again once a load has succeeded.
        isRefreshPending = false
        // The redraw is delayed 500 ms and then scrolls back to the top, because
        // HomeRefreshRunnable receives true.
        Handler().postDelayed(HomeRefreshRunnable(true), 500L)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "[onActivityResult] requestCode: $requestCode")
        when (requestCode) {
            // Uses the link of the first card whose cardType is "YML", with "?limit=10" appended,
            // to request an artwork list. The progress dialog stays up until
            // artworkRequestListener hides it. The branch returns quietly when the list is empty
            // or no such card exists.
            1006 -> {
                val items = items
                if (items == null || items.isEmpty()) {
                    return
                }
                var linkUrl: Url? = null
                for (item in items) {
                    val homeItem = item as HomeItem?
                    if (homeItem != null && "YML" == homeItem.cardType) {
                        linkUrl = Url(homeItem.linkUrl + "?limit=10")
                        break
                    }
                }
                if (linkUrl == null) {
                    return
                }
                val context = requireContext()
                val controller =
                    ArtworkListController(context, null, linkUrl, "artworkList", true)
                controller.setRequestListener(artworkRequestListener)
                // Network is checked before the dialog is shown, so a dialog never appears without
                // a request that would close it.
                if (!NetworkUtil.isNetworkAvailable()) {
                    NetworkUtil.showNetworkErrorToast()
                    return
                }
                UiCommon.showProgressDialog(requireActivity(), true)
                controller.request()
            }

            1004 -> {
                // Playback is stopped only on a change from enabled to disabled; a change from
                // disabled to enabled just stores the flag, and playback starts on the next scroll
                // or resume.
                val newIsAutoPlayBelteVan = isAutoPlayEnabled()
                PLog.logInfo(
                    TAG,
                    PLog.LogCategory.COMMON, "mIsAutoPlayBelteVan: $isAutoPlayBelteVan, newIsAutoPlayBelteVan: $newIsAutoPlayBelteVan"
                )

                if (recyclerView != null && isAutoPlayBelteVan && !newIsAutoPlayBelteVan) {
                    stopAllLiveDrawings()
                    playingPosition = -1
                }

                isAutoPlayBelteVan = newIsAutoPlayBelteVan
            }

            else -> return
        }
    }

    /**
     * Stops playback, then brings the adapter's pane mode in line with the new layout. Entering
     * single pane adds one header row and leaving it removes one; the isSinglePane guard keeps
     * headerCount from drifting on repeated calls. The delayed redraw passes false, so the scroll
     * position is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val activity = activity ?: return

        stopAllLiveDrawings()
        playingPosition = -1

        val isTwoPane = UiUtils.shouldUseTwoPane(activity)
        homeAdapter?.let { adapter ->
            val singlePane = !isTwoPane
            if (adapter.isSinglePane != singlePane) {
                adapter.isSinglePane = singlePane
                if (!isTwoPane) adapter.headerCount++ else adapter.headerCount--
            }
            adapter.notifyDataSetChanged()
            Handler().postDelayed(HomeRefreshRunnable(false), 500L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeRecyclerFragmentLayoutBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Listeners are removed and every observer registered in onViewCreated is unregistered, so
        // callbacks stop reaching a fragment without a view.
        super.onDestroyView()
        recyclerView?.clearOnScrollListeners()
        homeAdapter?.clearItems()
        homeAdapter = null
        ScreenHelpers.observerRegistry().unregisterObserver(artworkObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(coloringPageDataObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(belteVanPageDataObserver)
        accessibilityManager?.removeAccessibilityStateChangeListener(accessibilityStateListener)
        accessibilityManager = null
        val activity: FragmentActivity? = activity
        // The shortcut tip listeners are cleared only when the activity itself is going away; a
        // view rebuild inside a live activity keeps them.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            DrawingShortcutTip.listeners.clear()
        }
        // Nulled last, because the cleanup above still runs while the view exists.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Players are released on pause only while auto-play is on.
        if (isAutoPlayBelteVan) {
            stopAllLiveDrawings()
            playingPosition = -1
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // The setting and accessibility state are read again on every resume, so changes made
        // elsewhere take effect here.
        isAutoPlayBelteVan = isAutoPlayEnabled()
        autoPlayVisibleBelteVan()

        // Requests data once if nothing has loaded. isRefreshPending blocks repeat requests across
        // resumes until onRequestSuccess clears it.
        if (items == null && controller != null && !isRefreshPending) {
            isRefreshPending = true
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "HomeRecyclerFragment onResume - mList is null, requesting data")
            controller?.request()
        }
    }

    /**
     * Registers the observers, builds the list with a new layout manager, and reuses or creates
     * the adapter with its pane mode synced as in onConfigurationChanged. It then creates the
     * controller once, attaches the accessibility listener and reads the auto-play flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        isRefreshOnTop = true

        ScreenHelpers.observerRegistry().registerObserver(artworkObserver)
        ScreenHelpers.observerRegistry().registerObserver(artistDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().registerObserver(coloringPageDataObserver)
        ScreenHelpers.observerRegistry().registerObserver(belteVanPageDataObserver)

        // Stores the isChild() result of SignInManager as is.
        hasSignedIn = SignInManager.getInstance(CommonUtils.getInstance().applicationContext).isChild()

        val activity = activity

        if (activity != null) {
            binding.homeRecyclerView.let {
                recyclerView = it
                val layoutManager = ExListLayoutManager()
                layoutManager.scrollAccumulator.owner = this
                this.layoutManager = layoutManager
                it.layoutManager = layoutManager
                val isTwoPane = UiUtils.shouldUseTwoPane(activity)
                // homeAdapter is nulled in onDestroyView, so after a view rebuild a new adapter is
                // normally created here.
                val adapter = homeAdapter ?: run {
                    HomeRecyclerAdapter(activity, this).also { newAdapter ->
                        homeAdapter = newAdapter
                    }
                }
                adapter.let { recyclerAdapter ->
                    val singlePane = !isTwoPane
                    if (recyclerAdapter.isSinglePane != singlePane) {
                        recyclerAdapter.isSinglePane = singlePane
                        if (!isTwoPane) recyclerAdapter.headerCount++ else recyclerAdapter.headerCount--
                    }
                    it.adapter = recyclerAdapter
                    // The adapter is set on the RecyclerView for display and on the base class
                    // field.
                    this.adapter = recyclerAdapter
                }

                it.addOnScrollListener(scrollListener)
                it.setBackgroundColor(activity.let { act ->
                    ColorResolver.getColor(act, R.color.main_bg_color_oneui_9)
                })
            }
        }

        // Must be set before createHomeController, which receives pageSize.
        pageSize = 10

        // The controller outlives view rebuilds and is created only when none exists yet.
        if (controller == null) {
            setController(HomeController.createHomeController(activity, pageSize, true)
                .also { controller = it })
        }

        accessibilityManager =
            (CommonUtils.getInstance().applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).apply {
                addAccessibilityStateChangeListener(accessibilityStateListener)
            }

        isAutoPlayBelteVan = isAutoPlayEnabled()

        if (UiUtils.isOneUi8Plus()) {
            UiUtils.setupSwipeRefresh(activity, binding.refreshLayout)
        }
    }


    /**
     * Stops every player when the video's bottom reaches the top of listContainerView on screen.
     * It compares the player's screen y plus its bottom offset with the container's screen y.
     * Example: 1500 + 400 = 1900 ≥ 1800 stops playback. It returns early when no player is active.
     */
    fun onPreLoad() {
        val playerView = belteVanPlayerView?.getPlayVideoView() ?: return
        listContainerView?.let { listBottom ->
            val posVideo = IntArray(2)
            playerView.getLocationOnScreen(posVideo)
            if ((posVideo[1] + playerView.bottom) >= (IntArray(2).apply {
                    listBottom.getLocationOnScreen(this)
                })[1]
            ) {
                stopAllLiveDrawings()
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        val TAG: String = HomeRecyclerFragment::class.java.name
    }

    /**
     * Each onScrolled call posts its own runnable, so one fling can queue many checks, and each
     * check tests the state again.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!isPaused && isAutoPlayBelteVan) {
                Handler().postDelayed(AutoPlayVisibleBelteVanRunnable(), 500L)
            }
        }
    }

    /**
     * The progress dialog from the 1006 branch is hidden on any result, success or failure.
     */
    private val artworkRequestListener = ResultCallback { _, _, _, _ ->
        activity?.let { UiCommon.showProgressDialog(it, false) }
    }


    /**
     * Second stage of auto-play. It rechecks the state, scrolls the card into layout, and then
     * waits another 800 ms so the holder is bound before it releases the old player and starts
     * this one. Together with the caller's delay, playback starts about 1.6 s after the decision.
     */
    private inner class PlayVideoRunnable constructor(codePosition: Int) : Runnable {
        private var position = 0

        init {
            this.position = codePosition
        }

        override fun run() {
            if (items == null) {
                return
            }
            if (recyclerView == null) {
                return
            }
            if (!isAutoPlayBelteVan) {
                return
            }
            if (isPaused) {
                return
            }

            // Scrolling first makes findViewHolderForAdapterPosition find a bound holder below.
            recyclerView!!.scrollToPosition(position)

            Handler().postDelayed(Runnable {
                if (recyclerView == null) {
                    return@Runnable
                }
                // The holder may be gone if the card was recycled during the delay; then nothing
                // plays and playingPosition keeps its value.
                val holder = recyclerView!!.findViewHolderForAdapterPosition(position)
                if (holder is HomeCallback) {

                    stopBelteVanAt(playingPosition)

                    val belteVanViewHolder = holder as BelteVanViewHolder
                    // The card starts with its first video.
                    belteVanViewHolder.binding.belteVanPlayerView.playVideo(0)
                    belteVanPlayerView = belteVanViewHolder.binding.belteVanPlayerView

                    // Recorded so later autoPlayVisibleBelteVan passes skip restarting this card.
                    playingPosition = position
                } else {
                    //The view has been recycled
                }
            }, 800L)
        }
    }

    private inner class AutoPlayVisibleBelteVanRunnable constructor() :
        Runnable {

        override fun run() {
            // Rechecked because the fragment may pause during the 500 ms delay.
            if (isPaused || recyclerView == null) {
                return
            }

            autoPlayVisibleBelteVan()
        }
    }

    /**
     * Redraws every card; with onTop set, a list scrolled past its first row jumps back to
     * position 0. onRequestSuccess passes true and onConfigurationChanged passes false.
     */
    private inner class HomeRefreshRunnable constructor(onTop: Boolean) : Runnable {
        private var onTop = false

        init {
            this.onTop = onTop
        }

        override fun run() {
            val adapter = homeAdapter ?: return
            adapter.notifyDataSetChanged()
            if (onTop && adapter.itemCount > 0) {
                if (layoutManager != null && layoutManager!!.findFirstVisibleItemPosition() > 0) {
                    layoutManager!!.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * onArtworkDelete reloads the whole home list when any "AW" card holds the deleted artwork.
     * Each matching element issues its own controller request.
     */
    val artworkObserver = object : ArtworkDataObserver() {
        override fun onArtworkDelete(artwork: ArtworkItem) {
            super.onArtworkDelete(artwork)
            val items = items ?: return

            if (homeAdapter != null) {
                PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkDelete - " + artwork.id + ", " + this)
                for (i in items.indices) {
                    val item = items[i] as? HomeItem ?: continue
                    if ("AW" == item.elementType) {
                        val elementList = item.elementList
                        for (j in elementList.indices) {
                            val artworkItem = elementList[j]
                            if (artworkItem is ArtworkItem && artworkItem.id == artwork.id) {
                                controller?.request()
                            }
                        }
                    }
                }
            }
        }

        // For each "AW" card holding the artwork, a bound card copies the favorite flag onto the
        // list's element and refreshes just that cell of its nested adapter; j is both the element
        // index and the nested adapter position. A card that is not bound triggers a full reload
        // instead.
        override fun onArtworkUpdate(artwork: ArtworkItem) {
            super.onArtworkUpdate(artwork)
            val items = items
            if (items != null && homeAdapter != null) {
                PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkUpdate - " + artwork.id + ", " + this)
                for (i in items.indices) {
                    val item = items[i] as? HomeItem ?: continue
                    if ("AW" == item.elementType) {
                        val elementList = item.elementList
                        for (j in elementList.indices) {
                            val artworkItem = elementList[j] as ArtworkItem
                            if (artworkItem.id == artwork.id) {
                                val position = offsetPositionIfPhone(i)
                                val activity = activity
                                // The view work is posted to the UI thread because it looks up
                                // holders and notifies adapters.
                                activity?.runOnUiThread {
                                    val recyclerView = recyclerView ?: return@runOnUiThread
                                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                                    if (viewHolder is ArtworkListViewHolder) {
                                        val artworkAdapter = viewHolder.binding.recyclerView.adapter
                                        if (artworkAdapter != null) {
                                            artworkItem.setIsFavorite(artwork.isFavorite)
                                            artworkAdapter.notifyItemChanged(j)
                                        }
                                    } else {
                                        controller?.request()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val artistDataObserver = object : ArtistDataObserver() {
        // Only elements with the same id and a visibly changed name or avatar are touched. In "AW"
        // cards the artwork's artist is replaced even when the card is not bound, and the nested
        // cell is redrawn if it is. In "AT" cards the element is replaced only when the card's
        // holder and adapter are present.
        override fun onArtistUpdated(artistItem: ArtistItem?) {
            artistItem ?: return
            val items = items ?: return
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtistUpdated")
            for (i in items.indices) {
                val item = items[i] as? HomeItem ?: continue
                val elementList = item.elementList
                val elementType = item.elementType
                if ("AW" == elementType) {
                    for (j in elementList.indices) {
                        val artworkItem = elementList[j] as? ArtworkItem ?: continue
                        val artist = artworkItem.artist ?: continue
                        if (artist.id == artistItem.id && hasArtistChanged(artist, artistItem)) {
                            val position = offsetPositionIfPhone(i)
                            activity?.runOnUiThread {
                                artworkItem.artist = artistItem
                                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                                if (viewHolder is ArtworkListViewHolder) {
                                    val artworkAdapter = viewHolder.binding.recyclerView.adapter
                                    if (artworkAdapter != null) {
                                        artworkAdapter.notifyItemChanged(j)
                                    }
                                }
                            }
                        }
                    }
                } else if ("AT" == elementType) {
                    for (j in elementList.indices) {
                        val artist = elementList[j] as ArtistItem
                        if (artist.id == artistItem.id && hasArtistChanged(artist, artistItem)) {
                            val position = offsetPositionIfPhone(i)
                            activity?.runOnUiThread {
                                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                                if (viewHolder == null || viewHolder !is HomeArtistListViewHolder) {
                                    return@runOnUiThread
                                }
                                val artistAdapter = viewHolder.binding.recyclerView.adapter
                                if (artistAdapter == null) {
                                    return@runOnUiThread
                                }
                                // Removing and re-adding at index j swaps the element without
                                // changing the order the nested adapter shows.
                                elementList.removeAt(j)
                                elementList.add(j, artistItem)
                                artistAdapter.notifyItemChanged(j)
                            }
                        }
                    }
                }
            }
        }
    }

    private val artistBlockObserver = object : ArtistBlockObserver() {

        // Acts only on a block and leaves the list unchanged on unblock. Every element by the
        // blocked artist is removed from "AW" and "AT" cards.
        override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
            val items = items ?: return
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtistUpdated - isBlocked : $isBlocked")

            if (isBlocked) {
                items.forEachIndexed { i, dataItem ->
                    val item = dataItem as? HomeItem ?: return@forEachIndexed
                    val elementList = item.elementList
                    when (item.elementType) {
                        "AW" -> {
                            var j = 0
                            // j advances only when nothing was removed, so neighbouring matches
                            // are not skipped. Example: [A, A, B] becomes [A, B] with j still 0,
                            // and then [B].
                            while (j < elementList.size) {
                                val artworkItem = elementList[j] as ArtworkItem
                                val artist = artworkItem.artist
                                if (artist != null && artist.id == artistItem.id) {
                                    elementList.removeAt(j)
                                    // Each removal redraws the whole card row of item i.
                                    homeAdapter?.notifyItemChanged(offsetPositionIfPhone(i))
                                } else {
                                    j++
                                }
                            }
                        }

                        "AT" -> {
                            var j = 0
                            while (j < elementList.size) {
                                val element = elementList[j]
                                // Elements that are not ArtistItem, or that have a null id, stay
                                // in the list.
                                if (element is ArtistItem && element.id != null && element.id == artistItem.id) {
                                    elementList.removeAt(j)
                                    homeAdapter?.notifyItemChanged(offsetPositionIfPhone(i))
                                } else {
                                    j++
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val coloringPageDataObserver = object : ColoringPageDataObserver() {

        // Replaces matching elements of "CLR" cards in place without notifying the adapter, so the
        // new data shows the next time those cells are bound.
        override fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
            val items = items ?: return

            items.forEach { dataItem ->
                (dataItem as? HomeItem)?.let { item ->
                    if ("CLR" == item.elementType) {
                        item.elementList.forEachIndexed { i, element ->
                            if ((element as ColoringPageItem).id == coloringPageItem.id) {
                                item.elementList[i] = coloringPageItem
                            }
                        }
                    }
                }
            }
        }

        // Reloads the whole list at the first "CLR" element matching the deleted page and returns,
        // so at most one request is made.
        override fun onColoringPageDelete(coloringPageItem: ColoringPageItem) {
            val items = items ?: return
            if (items.isEmpty()) {
                return
            }

            for (dataItem in items) {
                val item = dataItem as? HomeItem ?: continue
                if ("CLR" == item.elementType) {
                    val elementList = item.elementList
                    if (elementList != null && elementList.isEmpty()) {
                        continue
                    }

                    for (element in elementList) {
                        val elementItem = element as BaseItem
                        if (elementItem is ColoringPageItem && elementItem.id == coloringPageItem.id) {
                            controller?.request()
                            return
                        }
                    }
                }
            }
        }

        // The list data stays unchanged; only the matching cell of a bound "CLR" card's nested
        // adapter is redrawn, so its draft state is read again.
        override fun onColoringPageDraftUpdate(coloringPageId: String) {
            val items = items ?: return

            items.forEachIndexed { i, dataItem ->
                (dataItem as? HomeItem)?.let { item ->
                    if ("CLR" == item.elementType) {
                        item.elementList.forEachIndexed { j, element ->
                            if ((element as ColoringPageItem).id == coloringPageId) {
                                val position = offsetPositionIfPhone(i)
                                activity?.runOnUiThread r@{
                                    val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
                                    if (viewHolder !is HomeColoringPageListViewHolder) {
                                        return@r
                                    }

                                    val coloringPageListAdapter = viewHolder.binding.recyclerView.adapter
                                    if (coloringPageListAdapter == null) {
                                        return@r
                                    }

                                    coloringPageListAdapter.notifyItemChanged(j)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private val belteVanPageDataObserver = object : BelteVanPageDataObserver() {
        // Matches "LVD" elements by pageId rather than id and replaces them in place without a
        // redraw call; the new item shows when the cell is next bound.
        override fun onBelteVanPageUpdate(belteVanPageItem: BelteVanPageItem) {
            val items = items ?: return
            PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate - " + belteVanPageItem.id)
            for (i in items.indices) {
                val item = items[i] as? HomeItem ?: continue
                if ("LVD" == item.elementType) {
                    val elementList = item.elementList
                    for (j in elementList.indices) {
                        val belteVanPageItemToUpdate = elementList[j] as BelteVanPageItem
                        if (belteVanPageItemToUpdate.pageId == belteVanPageItem.pageId) {
                            elementList[j] = belteVanPageItem
                        }
                    }
                }
            }
        }
    }

}
