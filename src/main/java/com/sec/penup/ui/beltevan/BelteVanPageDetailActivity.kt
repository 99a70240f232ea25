/*
 * Shows one page from a list of BelteVan pages in a swipeable pager, with a social panel that
 * slides up over the page. onCreate takes the current page and the list from the intent, from
 * saved state, or from BelteVanCache under listKey, and puts them in an ArrayAdapter. It then
 * either builds the views at once or loads the page from the server. Network results come back
 * through onSuccess2 and onError2 and are told apart by the METHOD_ codes. selectItem swaps the
 * current page, its comment controller and the panel fragment. The list and pager position go back
 * to BelteVanCache and into the result intent, so the calling screen can sync them. Most methods
 * share currentItem, socialFragment3, detailController and itemAdapter.
 */
package com.sec.penup.ui.beltevan

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter

import android.database.DataSetObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.commitNow
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.ControllerListener
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.controller.BelteVanCommentController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.databinding.ActivityBelteVanPageDetailBinding
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.model.content.beltevan.BelteVan
import com.sec.penup.ui.artist.generated.ClickDispatchListener
import com.sec.penup.ui.artwork.ArtworkDetailLayoutController
import com.sec.penup.ui.artwork.social.BaseSocialRecyclerFragment
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout
import com.sec.penup.ui.artwork.social.CommentViewDelegate
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.ui.coloring.ColoringPageAdapter
import com.sec.penup.ui.comment.CommentView
import com.sec.penup.ui.common.BaseDetailActivity
import com.sec.penup.ui.common.DetailActivityBarManager
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.common.agreement.CountryAgreement
import com.sec.penup.ui.beltevan.social.BelteVanPageDetailTabLayoutFragment

import app.dispatch.ActionDispatcher
import app.analytics.AnalyticsTracker
import app.cache.ApiResponse
import observable.DataObservable

import java.util.ArrayList

import kotlin.reflect.ScreenHelpers

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Acts as the ControllerListener for its own controllers, so the favorite, detail-load and paging
 * requests all report back through onSuccess2 and onError2.
 */
class BelteVanPageDetailActivity : BaseDetailActivity<BelteVanPageItem>(), ControllerListener {
    override fun isArtworkDetail(): Boolean = true

    /**
     * Inflated in onCreate. Reading it before then throws, because it is lateinit.
     */
    lateinit var binding: ActivityBelteVanPageDetailBinding

    /**
     * The list controller taken from BelteVanCache under listKey. When it is null there is no
     * paging, and back navigation sets no result.
     */
    var pageListController: BelteVanPageListController? = null

    /**
     * Tied to the id of the shown page. selectItem releases it and makes a new one whenever the id
     * changes. Favorite URLs are built from its id.
     */
    private var detailController: BelteVanCommentController? = null

    /**
     * The page on screen. onSuccess2 may replace it with the copy loaded from the server.
     */
    var currentItem: BelteVanPageItem? = null

    /**
     * Set true near the end of onCreate. updateResultIntent resets it.
     */
    private var pendingInitialLoad = false

    /**
     * True when the intent extra asks for it, or when the page had to be loaded by id because no
     * page object was passed.
     */
    var isItemFromServer = false

    /**
     * The key under which BelteVanCache holds this screen's page list and list controller. It is
     * sent back in the result intent and kept in saved state.
     */
    private var listKey: String? = null

    /**
     * Restored from key_tab_layout_position, which onSaveInstanceState writes from the current
     * page fragment's tab layout.
     */
    var savedTabPosition = 0

    /**
     * Restored from key_page_position, the pager index at save time.
     */
    var savedPagePosition = 0

    /**
     * The tab-layout fragment behind the social panel, or null when none is attached. Its
     * isTabSelectable flag serves throughout as the "panel is open" test.
     */
    private var socialFragment3: BelteVanPageDetailTabLayoutFragment? = null

    /**
     * Tells setupViews and selectItem to open the social panel as soon as views exist. detailTab
     * holds the tab to open, and tab 0 means none.
     */
    private var showDetailOnStart = false

    private var detailTab = 0

    override fun isChallengeScreen(): Boolean = true

    // Runs when the server reports that the page is already a favorite
    private val favoriteAction: () -> Unit = { updateFavoriteState(METHOD_ADD_FAVORITE) }

    /**
     * Updates the icon and the announcement before the request is sent. onSuccess2 then makes the
     * change final through updateFavoriteState, and onError2 puts the icon back. Nothing happens
     * before the comment controller exists. Offline, an error dialog appears, and its retry calls
     * this method again.
     */
    override fun toggleFavorite() {
        val controller = detailController ?: return
        if (!NetworkUtil.isNetworkAvailable()) {
            ScreenHelpers.showDialog(
                this,
                CountryAgreement.createErrorDialog(
                    Enums.ErrorType.SAVE_FAIL,
                    0,
                    { toggleFavorite() },
                    null,
                ),
            )
            return
        }
        // Input stays locked while the request runs. onPrepareOptionsMenu disables the favorite
        // item while the lock is held.
        lockInput()
        val item = currentItem
        // A null currentItem takes the add path. For example, if isFavorite is true, the page is
        // un-favorited with a DELETE on the page's favorite URL.
        if (item != null && item.isFavorite) {
            updateFavoriteIcon(false)
            announceFavoriteState(false)
            controller.startDelete(
                METHOD_DELETE_FAVORITE,
                Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, controller.id),
            )
            return
        }
        updateFavoriteIcon(true)
        announceFavoriteState(true)
        controller.startInsert(
            METHOD_ADD_FAVORITE,
            Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, controller.id),
            null,
        )
        // Only an add asks for an app rating and plays the heart animation.
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.FAVORITES)
        findViewById<LottieAnimationView>(R.id.animate_view)?.playAnimation()
    }

    override fun onAccountInfoAdded() {
        // Selects the same position again, so that selectItem's account-info branch schedules a
        // fresh detail load for the current page.
        selectItem(getItemPosition(currentItem))
    }

    /**
     * True only while a panel fragment exists and is open.
     */
    override val isFavoriteLoaded: Boolean
        get() {
            val tabLayout = socialFragment3
            return tabLayout != null && tabLayout.isTabSelectable
        }

    override val detailPresenter: DataObservable
        get() = ScreenHelpers.observerRegistry().getBelteVanAdapter()

    /**
     * Keeps the vertical padding of detailContentContainer rather than the pager's own, so only
     * the sides change.
     */
    private fun setHorizontalPadding(padding: Int) {
        binding.viewPager.setPadding(
            padding,
            binding.detailContentContainer.paddingTop,
            padding,
            binding.detailContentContainer.paddingBottom,
        )
    }

    /**
     * Returns false when no panel is open, which lets the caller go on with normal back handling.
     * True means the back press was used up, either by the panel fragment itself or by closing the
     * panel. Closing hides the panel, puts the comment view back at position 3, clears comment
     * input, scrolls the page list and resets the blur and the bar.
     */
    private fun closeSocialPanel(): Boolean {
        val tabLayout = socialFragment3
        if (tabLayout == null || !tabLayout.isTabSelectable) {
            return false
        }
        val handled = tabLayout.handleBackPressed(this)
        if (!handled) {
            hideFloatingPanel(true)
            commentViewDelegate?.animateToPosition(3)
            commentViewDelegate?.let {
                it.textCommentVisible = false
                it.showCommentMode(false)
            }
            commentViewDelegate?.clearTextInput()
            val detailFragment = getDetailFragment(binding.viewPager.currentItem)
            if (detailFragment != null) {
                val rv = detailFragment.recyclerView
                if (rv != null) scrollRecyclerDelayed(rv)
                val appBar = detailFragment.appBarLayout
                // The app bar counts as expanded when its y is 0. Without an app bar, the
                // fragment's first-load flag decides instead. The blur follows the opposite of
                // that state.
                val isAppBarExpanded =
                    if (appBar == null) {
                        detailFragment.isFirstLoad
                    } else {
                        appBar.y == 0f
                    }
                updateBlurTarget(!isAppBarExpanded)
            }
            detailBinding?.animateBar(1)
        }
        return true
    }

    /**
     * Marks the panel closed before moving the container down by orientationMode, the screen
     * height read in onCreate, which puts it off screen.
     */
    private fun hideFloatingPanel(withAnimation: Boolean) {
        socialFragment3?.isTabSelectable = false
        pagerAdapter?.animateTranslationY(
            binding.detailFragmentContainer,
            orientationMode.toFloat(),
            withAnimation,
        ) {}
    }

    /**
     * Reselects the tab that was already chosen, then slides the container back to 0. The tab is
     * refreshed only after the slide ends.
     */
    private fun showFloatingPanel(withAnimation: Boolean) {
        socialFragment3?.let {
            it.isTabSelectable = true
            it.selectTab(it.selectedTab)
        }
        pagerAdapter?.animateTranslationY(
            binding.detailFragmentContainer,
            0f,
            withAnimation,
        ) { socialFragment3?.refreshSelectedTab() }
    }

    /**
     * Order matters: an open panel closes first and nothing else happens. A deep-link entry goes
     * to the main screen. Otherwise the pager index, listKey and page list are handed to the
     * caller. The base back action always runs after a 150 ms delay.
     */
    override fun handleBackNavigation() {
        if (closeSocialPanel()) return

        if (isFromDeepLink) {
            navigateToMain()
        } else {
            val pageList = pageListController
            // Without a list controller, no result is set. Only the delayed base back action is
            // scheduled.
            if (pageList == null) {
                lifecycleScope.launch {
                    delay(150L)
                    super.handleBackNavigation()
                }
                return
            }
            val resultIntent =
                Intent().apply {
                    putExtra(
                        "live_drawing_page_item_position",
                        binding.viewPager.currentItem,
                    )
                    putExtra("live_drawing_page_list_key", listKey)
                }

            // Uses the literal key "live_drawing_list" here, while updateResultIntent stores the
            // list under listKey.
            BelteVanCache.putPages(
                "live_drawing_list",
                @Suppress("UNCHECKED_CAST")
                (pageList.list as ArrayList<BelteVanPageItem>),
            )
            setResult(RESULT_OK, resultIntent)
        }
        lifecycleScope.launch {
            delay(150L)
            super.handleBackNavigation()
        }
    }

    /** Loads the shown page's detail again (the retry of its error dialog). */
    fun reloadPage() {
        // Does nothing when there is no current page or its id is null.
        currentItem?.id?.let { loadItem(it) }
    }

    fun setFloatingToolbarVisible(visible: Boolean) {
        pagerAdapter?.let {
            // The background is turned on when the toolbar is hidden, hence !visible.
            it.setFloatingBackground(binding.seslFloatingToolbarLayout, !visible)
        }
    }

    /**
     * Null when the pager has no fragment at that position, or when the fragment there is of
     * another type.
     */
    fun getDetailFragment(position: Int) = getFragmentAt(position) as? BelteVanPageDetailFragment

    /**
     * Builds the bar manager, the comment delegate, the panel state, the pager adapter and the
     * adapter observer, in that order. onCreate calls it, or onSuccess2 once the page has loaded
     * from the server. The comment delegate must exist before the panel branch, because both
     * branches pass it to the panel fragment.
     */
    private fun setupViews(
        item: BelteVanPageItem,
        position: Int,
    ) {
        val toolBar = binding.toolbar
        val container = binding.detailFragmentContainer
        val floatingBottom = binding.detailFloatingBottomLayout
        val floatingStartMarginLand = binding.detailFloatingBottomLayoutStartMarginLand
        val slToolbarLayout = binding.seslFloatingToolbarLayout
        detailBinding =
            DetailActivityBarManager(
                this,
                supportActionBar,
                toolBar,
                container,
                floatingBottom,
                floatingStartMarginLand,
                slToolbarLayout,
                isFavoriteMenuHidden,
            )

        commentViewDelegate =
            CommentViewDelegate(
                this,
                binding.detailTabCommentFloatingLayout,
            ).also {
                it.bindComments(
                    this,
                    item,
                    CommentView.Type.LIVE_DRAWING,
                )
            }

        // Starts with the panel hidden and not animated. The branch below may open it again.
        hideFloatingPanel(false)
        detailBinding?.let {
            it.setClickListeners(
                ClickDispatchListener(
                    it,
                    8,
                    this,
                    item,
                ),
            )
        }

        // Opens the panel that was shown before. Otherwise it reattaches any panel fragment still
        // registered under the tag, for example one the fragment manager restored, without opening
        // it.
        if (showDetailOnStart) {
            detailBinding?.animateBar(3)
            showDetailTab(item, detailTab, false)
        } else {
            val fragment = supportFragmentManager.findFragmentByTag(TAB_LAYOUT_FRAGMENT_TAG)
            socialFragment3 = fragment as? BelteVanPageDetailTabLayoutFragment
            detailBinding?.socialCountListener = socialFragment3
            socialFragment3?.pageItem = item
            socialFragment3?.setSocialController(commentViewDelegate)
            commentViewDelegate?.animateToPosition(3)
        }
        detailBinding?.let {
            it.floatingBottomLayout.setCommentsEnabled(true)
            it.updateSocialCount(
                item.commentCount,
                item.favoriteCount,
                null,
            )
        }
        // setCurrentItem with false jumps straight to the starting page without a scroll
        // animation.
        val pageAdapter = ColoringPageAdapter(this, this)
        fragmentAdapter = pageAdapter
        binding.viewPager.setAdapter(pageAdapter)

        binding.viewPager.setCurrentItem(position, false)

        adapterDataObserver =
            object : DataSetObserver() {
                // Example: five pages, and the current one at index 3 is removed. getItemPosition
                // returns -1, so the pager moves to 3 - 1 = 2. If the removed page was at index 0,
                // maxOf keeps the position at 0.
                override fun onChanged() {
                    // An emptied list closes the screen; a page no longer in the list steps back one.
                    val adapter = itemAdapter ?: return
                    if (adapter.count == 0) {
                        finish()
                        return
                    }
                    fragmentAdapter?.notifyDataSetChanged()
                    var newPosition = getItemPosition(currentItem)
                    if (newPosition < 0) newPosition = maxOf(binding.viewPager.currentItem - 1, 0)
                    binding.viewPager.setCurrentItem(newPosition, false)
                    selectItem(newPosition)
                }
            }.also {
                itemAdapter?.registerDataSetObserver(it)
            }
    }

    /**
     * Changes the local flag and count, for example 4 favorites become 5 on add. It then posts
     * message 3 with the page to the BelteVan adapter's handler, so other observers can update.
     * The message is sent even when currentItem is null.
     */
    private fun updateFavoriteState(method: Int) {
        if (method == METHOD_ADD_FAVORITE) {
            currentItem?.run {
                setIsFavorite(true)
                favoriteCount = favoriteCount + 1
            }
        } else {
            currentItem?.run {
                setIsFavorite(false)
                favoriteCount = favoriteCount - 1
            }
        }
        val pagePresenter = ScreenHelpers.observerRegistry().getBelteVanAdapter()
        val handler = pagePresenter.handler
        val message = handler.obtainMessage(3)
        message.obj = currentItem
        val data = Bundle()
        data.putParcelable("observer", null)
        message.data = data
        handler.sendMessage(message)
    }

    /**
     * Shows the page's counts in the panel and the bottom bar, and refreshes the menu. It then
     * publishes the pager index, listKey, and the list and controller stored under listKey as the
     * activity result. The item is marked as changed when either id is missing or the ids differ.
     */
    private fun updateResultIntent(item: BelteVanPageItem?) {
        var isChangedItem = false
        if (pendingInitialLoad) pendingInitialLoad = false
        val currentId = currentItem?.id
        if (item?.id == null || currentId == null || item.id != currentId) {
            isChangedItem = true
        }
        item?.run {
            socialFragment3?.bindPageItem(item, isChangedItem)
            detailBinding?.let {
                val bottomLayout = it.floatingBottomLayout
                bottomLayout.setCommentsCount(commentCount)
                bottomLayout.setFavoritesCount(favoriteCount)
            }
        }

        invalidateOptionsMenu()
        val itemPosition = binding.viewPager.currentItem
        val resultIntent =
            Intent().apply { putExtra("live_drawing_page_item_position", itemPosition) }
        // Without a list controller the cache is left alone, but the key still goes into the
        // result.
        pageListController?.let {
            @Suppress("UNCHECKED_CAST")
            BelteVanCache.putPages(listKey, it.list as ArrayList<BelteVanPageItem>)
            BelteVanCache.extrasByKey.put(listKey, it)
        }
        resultIntent.putExtra("live_drawing_page_list_key", listKey)
        setResult(RESULT_OK, resultIntent)
    }

    /**
     * Tab 0 only records the choice and opens nothing. An existing tagged fragment is reused,
     * otherwise a new one is made, and it is set up before it is attached.
     */
    fun showDetailTab(
        item: BelteVanPageItem,
        tab: Int,
        withAnimation: Boolean,
    ) {
        detailTab = tab
        if (tab == 0) return
        val tabFragment =
            (supportFragmentManager.findFragmentByTag(TAB_LAYOUT_FRAGMENT_TAG) as? BelteVanPageDetailTabLayoutFragment)
                ?: BelteVanPageDetailTabLayoutFragment()
        socialFragment3 = tabFragment
        detailBinding?.socialCountListener = tabFragment
        tabFragment.apply {
            pageItem = item
            viewState = 2
            selectedTab = tab
            setSocialController(commentViewDelegate)
            currentPanel = ColoringActivityCallback(this@BelteVanPageDetailActivity, 1)
            hostHolder = ActionDispatcher(this@BelteVanPageDetailActivity, 21)
        }
        BaseSocialTabLayout.setSynchronizer()
        // commitNow attaches the fragment synchronously. That way showFloatingPanel can select its
        // tab right after.
        supportFragmentManager.commitNow {
            replace(
                R.id.detail_fragment_container,
                tabFragment,
                TAB_LAYOUT_FRAGMENT_TAG,
            )
        }
        showFloatingPanel(withAnimation)
    }

    /**
     * Makes the page at position current, and replaces the comment controller when the id differs.
     * It then either loads the detail again or publishes the result at once. On a real page change
     * it removes the panel fragment and reopens it for the new page on the same tab.
     */
    fun selectItem(position: Int) {
        val adapter = itemAdapter
        // Positions outside the adapter are ignored.
        if (adapter == null || position < 0 || position >= adapter.getCount()) return
        val item = adapter.getItem(position) as? BelteVanPageItem ?: return
        val isNewItem = currentItem == null || item.id != currentItem?.id
        currentItem = item
        val controller = detailController
        if (controller == null || controller.id != item.id) {
            controller?.release()
            detailController =
                BelteVanCommentController(this, item.id, true).apply {
                    setRequestListener(this@BelteVanPageDetailActivity)
                }
        }
        // The load waits 600 ms and runs only if the page is still current. For example, swiping
        // from A to B within 600 ms means A's delayed load sees B as current and skips, so only B
        // is loaded.
        if (isAccountInfoAdded) {
            val completedId = item.id
            lifecycleScope.launch {
                delay(600L)
                if (completedId != null) {
                    val current = currentItem
                    if (current != null && completedId == current.id) {
                        detailController?.loadPageDetail(METHOD_LOAD_DETAIL)
                    }
                }
            }
        } else {
            updateResultIntent(item)
        }

        // Saves whether the panel was open and which tab it showed before removing the fragment. A
        // non-zero tab reopens after 150 ms if the activity is still alive.
        if (isNewItem) {
            val tabFragment = socialFragment3
            showDetailOnStart = tabFragment != null && tabFragment.isTabSelectable
            detailTab = tabFragment?.selectedTab ?: 0
            if (tabFragment != null) {
                // The panel fragment's pager adapter is cleared before the fragment is removed.
                tabFragment.pagerAdapter = null
                supportFragmentManager.commitNow { remove(tabFragment) }
            }
            socialFragment3 = null
            detailBinding?.socialCountListener = null

            if (showDetailOnStart) {
                lifecycleScope.launch {
                    delay(150L)
                    if (!isDestroyed) {
                        showDetailTab(item, detailTab, false)
                    }
                }
            }
        }
    }

    /**
     * Used in the layout where the pager has side padding. Phone landscape gets none, and other
     * layouts get a fixed dimension.
     */
    override fun onDetailLoaded() {
        val padding =
            if (UiUtils.isPhoneLandscape(this)) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.page_detail_large_screen_horizontal_padding)
            }
        setHorizontalPadding(padding)

        // The right padding of the comment area. Layouts that support a floating window use a fold
        // dimension. Wide layouts add the main view margin to the detail padding.
        val largeScreenPadding =
            when {
                UiUtils.isFloatingWindowSupported(this) -> resources.getDimensionPixelSize(R.dimen.artwork_detail_main_view_padding_landscape_fold)
                UiUtils.isWideLayout(this) -> DetailUtils.getArtworkDetailPadding(this) + DetailUtils.getMainViewMargin(this)
                else -> resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
            }
        val socialStartPadding =
            when {
                UiUtils.isFloatingWindowSupported(this) -> resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_landscape_fold)
                UiUtils.isWideLayout(this) -> DetailUtils.getArtworkDetailPadding(this)
                else -> resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
            }

        binding.detailFragmentContainer.setPadding(
            socialStartPadding,
            binding.detailFragmentContainer.paddingTop,
            binding.detailFragmentContainer.paddingRight,
            binding.detailFragmentContainer.paddingBottom,
        )
        binding.detailTabCommentFloatingLayout.commentContainer.setPadding(
            socialStartPadding,
            binding.detailTabCommentFloatingLayout.commentContainer.paddingTop,
            largeScreenPadding,
            binding.detailTabCommentFloatingLayout.commentContainer.paddingBottom,
        )
        // The bottom bar gets half the panel's start padding. For example, 48 px becomes 24 px.
        binding.detailFloatingBottomLayout.setPadding(
            socialStartPadding.div(2),
            binding.detailFloatingBottomLayout.paddingTop,
            0,
            binding.detailFloatingBottomLayout.paddingBottom,
        )
    }

    /**
     * The other layout: no side padding on the pager, and the same padding on both sides of the
     * panel and the comment area.
     */
    override fun onDetailRefreshed() {
        setHorizontalPadding(0)

        val artworkDetailPadding =
            when {
                UiUtils.isWideLayout(this) -> resources.getDimensionPixelSize(R.dimen.artwork_detail_padding_portrait_tablet)
                UiUtils.isCompactWidth(this) -> resources.getDimensionPixelSize(R.dimen.artwork_detail_padding)
                else -> (resources.displayMetrics.widthPixels * 0.14 / 2).toInt()
            }
        binding.detailFragmentContainer.setPadding(
            artworkDetailPadding,
            binding.detailFragmentContainer.paddingTop,
            binding.detailFragmentContainer.paddingRight,
            binding.detailFragmentContainer.paddingBottom,
        )
        binding.detailTabCommentFloatingLayout.commentContainer.setPadding(
            artworkDetailPadding,
            binding.detailTabCommentFloatingLayout.commentContainer.paddingTop,
            artworkDetailPadding,
            binding.detailTabCommentFloatingLayout.commentContainer.paddingBottom,
        )
        binding.detailFloatingBottomLayout.setPadding(
            0,
            binding.detailFloatingBottomLayout.paddingTop,
            0,
            binding.detailFloatingBottomLayout.paddingBottom,
        )
    }

    /**
     * True only when the panel is open, its list cannot scroll further up, its app bar sits at y
     * == 0, and the comment input is not animating. Any null along the way makes a comparison
     * fail, which gives false.
     */
    override val isSwipeDismissEnabled: Boolean
        get() {
            val tabLayout = socialFragment3
            if (tabLayout == null || !tabLayout.isTabSelectable) {
                return false
            }
            return tabLayout
                .recyclerFragment
                ?.recyclerView?.canScrollVertically(-1) == false &&
                socialFragment3?.appBarLayout?.y == 0f &&
                commentViewDelegate?.isInpuAnimating == false
        }

    /**
     * Failures of the favorite, detail and paging requests come here.
     */
    override fun onError2(
        method: Int,
        obj: Any?,
        error: BaseController.Error,
        code: String?,
    ) {
        showProgressDialog(false)
        when (method) {
            METHOD_ADD_FAVORITE, METHOD_DELETE_FAVORITE -> {
                // Puts back the icon the optimistic toggle changed: a failed add shows
                // not-favorite, and a failed delete shows favorite again.
                updateFavoriteIcon(method != METHOD_ADD_FAVORITE)
                // SCOM_5005 applies the local add through favoriteAction. Any other code loads the
                // page again. A null code does neither.
                code?.let {
                    when (it) {
                        "SCOM_5005" -> {
                            favoriteAction()
                        }

                        else -> {
                            currentItem?.id?.let { id ->
                                loadItem(id)
                            }
                        }
                    }
                }
                runDelayedOnMainLooper(800L)
            }
            METHOD_LOAD_DETAIL -> {
                // Only an invalid response closes the screen. Other errors on the detail load
                // leave it open.
                if (error == BaseController.Error.INVALID_RESPONSE) finish()
            }
        }
    }

    /**
     * Handles successful favorite, detail-load and paging responses. It tells them apart by
     * method.
     */
    override fun onSuccess2(
        method: Int,
        obj: Any?,
        url: Url,
        response: ApiResponse,
    ) {
        val code = response.code
        when (method) {
            METHOD_ADD_FAVORITE, METHOD_DELETE_FAVORITE -> {
                // The change becomes final only here. The panel's list is refreshed when tab 2 is
                // showing. Otherwise the panel is only marked as syncing.
                updateFavoriteState(method)

                val tabLayout = socialFragment3
                if (tabLayout != null && tabLayout.selectedTab == 2) {
                    val recyclerFragment: BaseSocialRecyclerFragment<*>? = tabLayout.recyclerFragment
                    recyclerFragment?.refreshData2()
                } else {
                    tabLayout?.isSyncing = true
                }
                showProgressDialog(false)
                runDelayedOnMainLooper(800L)
            }
            METHOD_LOAD_DETAIL -> {
                // Only code SCOM_0000 is parsed. Any other code just hides the progress dialog.
                if ("SCOM_0000" == code) {
                    try {
                        // After onDestroy this controller is null, so a late response is dropped
                        // here.
                        if (detailController == null) return
                        val loaded = response.result?.let { BelteVanPageItem(it) }
                        val currentId = currentItem?.id
                        // Drops a response for a page that is no longer current, for example after
                        // a swipe. A null id on either side still gets through.
                        if (loaded?.id != null && currentId != null && loaded.id != currentId) {
                            PLog.debug(TAG, PLog.LogCategory.UI, "It's not current live drawing page item")
                            return
                        }
                        currentItem = loaded
                        // With account info, only the panel and the result are refreshed.
                        // Otherwise this is the first load by id: the server page becomes a
                        // one-item adapter, its id is registered with the observer, and the views
                        // are built at position 0.
                        if (isAccountInfoAdded) {
                            updateResultIntent(loaded)
                        } else {
                            if (loaded == null) {
                                PLog.error(TAG, PLog.LogCategory.UI, "BelteVanPageItem Id is invalid.")
                                finish()
                                return
                            } else {
                                invalidateOptionsMenu()
                                itemAdapter = ArrayAdapter<BelteVanPageItem?>(this, 0).apply { add(currentItem) }
                                currentItem = loaded
                                dataObserver?.addId(loaded.id)
                                setupViews(currentItem!!, 0)
                            }
                        }
                    } catch (e: JSONException) {
                        PLog.logWarningWithThrowable(
                            TAG,
                            PLog.LogCategory.IO,
                            e.message,
                            e,
                        )
                        onError2(
                            method,
                            obj,
                            BaseController.Error.INVALID_RESPONSE,
                            null,
                        )
                    }
                }
                showProgressDialog(false)
            }

            // The adapter's current pages seed the controller. The list from getList then replaces
            // the adapter's contents, which fires adapterDataObserver and finds the current page
            // again.
            METHOD_LIST_PAGING -> {
                val controller = pageListController
                val adapter = itemAdapter
                if (controller != null && adapter != null) {
                    val imageItems = ArrayList<BelteVanPageItem>()
                    val count = adapter.getCount()
                    for (i in 0 until count) {
                        (adapter.getItem(i) as? BelteVanPageItem)?.let { imageItems.add(it) }
                    }
                    controller.setList(imageItems)
                    val resultList: ArrayList<Parcelable>? = controller.getList(url, response, obj)
                    if (resultList != null && fragmentAdapter != null) {
                        @Suppress("UNCHECKED_CAST")
                        (adapter as ArrayAdapter<BelteVanPageItem>).run {
                            // With notify-on-change off, clear() does not notify. If it did, the
                            // observer would see an empty adapter and finish the activity.
                            // notifyDataSetChanged then fires once with the full list.
                            setNotifyOnChange(false)
                            clear()
                            @Suppress("UNCHECKED_CAST")
                            addAll(resultList as ArrayList<BelteVanPageItem>)
                            notifyDataSetChanged()
                        }
                        PLog.logInfoWithThrowable(
                            TAG,
                            PLog.LogCategory.UI,
                            "Live Drawing Page List is changed with paging",
                            Throwable(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Present only while the panel is open.
     */
    override val socialFragment: BaseSocialRecyclerFragment<*>?
        get() {
            val tabLayout = socialFragment3 ?: return null
            return if (tabLayout.isTabSelectable) tabLayout.recyclerFragment else null
        }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // These two request codes go to the fragment of the current page.
            3006, 3007 ->
                getDetailFragment(getItemPosition(currentItem))?.onActivityResult(
                    requestCode,
                    resultCode,
                    data,
                )
        }
    }

    /**
     * Finds the page and list from a fresh intent, or from saved state plus a JSON list kept in
     * preferences. A cache entry for listKey takes over whenever one exists. Then it builds the
     * adapter, registers the page observer, picks the page by position, and sets up paging. It
     * ends by building the views, loading the page by id, or showing a failure dialog.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )

        title = getString(R.string.live_drawing_tab_title)
        binding = ActivityBelteVanPageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen height read here is how far hideFloatingPanel moves the panel down.
        orientationMode = UiUtils.getScreenHeight(this)
        viewPager = binding.viewPager
        floatingToolbarLayout = binding.seslFloatingToolbarLayout
        detailFloatingBottomLayout = binding.detailFloatingBottomLayout
        setupToolbar()
        pagerAdapter =
            ArtworkDetailLayoutController(
                this,
                detailFloatingBottomLayout,
                binding.detailFragmentContainer,
                binding.detailTabCommentFloatingLayout.commentContainer,
                viewPager!!,
            ).also { it.applyDetailLayout() }
        val backgroundColor = ContextCompat.getColor(this, R.color.artwork_detail_background)
        window.setStatusBarColor(backgroundColor)
        val intent = intent
        binding.viewPager.setVisibility(View.VISIBLE)
        binding.viewPager.setUserInputEnabled(true)
        // A non-zero "panel" extra opens that tab at once if a page is known. Otherwise it is
        // deferred until setupViews.
        val startTab = intent.getIntExtra("panel", 0)
        val tabFragment = socialFragment3
        tabFragment?.selectedTab = startTab

        val pageItem = currentItem
        if (startTab != 0) {
            if (pageItem != null) {
                showDetailTab(pageItem, startTab, false)
            } else {
                showDetailOnStart = true
                detailTab = startTab
            }
        }
        val position: Int
        var imageItemList: ArrayList<BelteVanPageItem>? = null
        if (savedInstanceState == null) {
            val bundleExtra = intent.getBundleExtra("belteVanPage")
            if (bundleExtra != null) {
                bundleExtra.setClassLoader(BelteVanPageItem::class.java.classLoader)
                currentItem = bundleExtra.getParcelable("belteVanPageItemInfo")
            } else {
                currentItem = null
                PLog.error(
                    TAG,
                    PLog.LogCategory.COMMON,
                    "live drawing page is null",
                )
            }
            position = intent.getIntExtra("live_drawing_page_position", -1)
            listKey = intent.getStringExtra("live_drawing_page_list_key")
        } else {
            showDetailOnStart = savedInstanceState.getBoolean("detail", false)
            detailTab = savedInstanceState.getInt("detail_tab", 0)
            currentItem = savedInstanceState.getParcelable("BelteVanPageItem")
            position = savedInstanceState.getInt("live_drawing_page_position")
            listKey = savedInstanceState.getString("live_drawing_page_list_key")
            // The TypeToken carries the element type, which Gson cannot get from the erased
            // ArrayList class.
            val itemListType = object : TypeToken<ArrayList<BelteVanPageItem>>() {}.type

            // Reads and clears the page list stored by onSaveInstanceState
            try {
                imageItemList =
                    Gson().fromJson<ArrayList<BelteVanPageItem>>(
                        PreferenceRegistry.bundleArrayListPreferences.getStringWithDefault(LIVE_DRAWING_ITEM_LIST, ""),
                        itemListType,
                    )
                // Removed after reading, so a later recreation does not reuse this list.
                PreferenceRegistry.bundleArrayListPreferences.remove(LIVE_DRAWING_ITEM_LIST)
            } catch (e: Exception) {
                CommonUtils.logException(DetailUtils.TAG, e)
                imageItemList = null
            }

            val listController =
                savedInstanceState.getParcelable<BelteVanPageListController>("BelteVan_page_list_controller")
            // Puts the saved list and controller back into the cache, so the listKey lookup below
            // finds them.
            if (listController != null) {
                BelteVanCache.putPages(
                    listKey,
                    imageItemList,
                )
                BelteVanCache.extrasByKey.put(
                    listKey,
                    listController,
                )
            }
        }

        // Whenever listKey is set, the cached list replaces anything read above. Without a cached
        // controller the activity finishes, but the rest of onCreate still runs.
        listKey?.let {
            @Suppress("UNCHECKED_CAST")
            imageItemList = BelteVanCache.pagesByKey.get(it) as ArrayList<BelteVanPageItem>?
            val listController = BelteVanCache.extrasByKey.get(it) as BelteVanPageListController?
            if (listController == null) {
                finish()
            } else {
                pageListController = listController.copy()
            }
        }
        pendingInitialLoad = true
        isItemFromServer =
            intent.getBooleanExtra(
                "is_item_from_server",
                false,
            )

        val items = imageItemList
        // ArrayAdapter uses this list as its backing store, so later adapter edits change
        // imageItemList too.
        if (items != null && !items.isEmpty()) {
            itemAdapter =
                ArrayAdapter(
                    this,
                    0,
                    items,
                )
        }

        // Registered only once. onDestroy unregisters it.
        if (dataObserver == null) {
            val observer =
                object : BelteVanPageDataObserver() {
                    // Builds a copy of the adapter's pages under BelteVanPageResolver.LOCK and
                    // swaps in the updated page by id. Pages with a null id are never replaced.
                    // The adapter then takes the copy with a single notification.
                    override fun onBelteVanPageUpdate(belteVanPageItem: BelteVanPageItem) {
                        val adapter = itemAdapter ?: return
                        val belteVanItems = ArrayList<BelteVanPageItem>()
                        // Copies the adapter's pages, swapping in the updated one
                        synchronized(BelteVanPageResolver.LOCK) {
                            val count = adapter.getCount()
                            for (i in 0 until count) {
                                val item = adapter.getItem(i) as? BelteVanPageItem ?: continue
                                if (belteVanPageItem.id != null && belteVanPageItem.id == item.id) {
                                    belteVanItems.add(belteVanPageItem)
                                } else {
                                    belteVanItems.add(item)
                                }
                            }
                        }
                        @Suppress("UNCHECKED_CAST")
                        (itemAdapter as ArrayAdapter<BelteVanPageItem>?)?.let {
                            // Notify-on-change stays off during clear() for the same reason as in
                            // paging: an empty adapter would finish the activity.
                            it.setNotifyOnChange(false)
                            it.clear()
                            it.addAll(belteVanItems)
                            it.notifyDataSetChanged()
                        }
                    }

                    override fun onBelteVanPageFavoriteUpdate(belteVanPageItem: BelteVanPageItem) {
                        val currentId = currentItem?.id
                        // Counts as changed when there is no current id, or when the incoming id
                        // is set and different. A null incoming id with a current id counts as
                        // unchanged.
                        val isChangedItem =
                            currentId == null ||
                                belteVanPageItem.id != null && belteVanPageItem.id != currentId
                        socialFragment3?.bindPageItem(belteVanPageItem, isChangedItem)
                        detailBinding?.let {
                            val bottomLayout = it.floatingBottomLayout
                            bottomLayout.setCommentsCount(belteVanPageItem.commentCount)
                            bottomLayout.setFavoritesCount(belteVanPageItem.favoriteCount)
                        }
                    }
                }
            dataObserver = observer
            ScreenHelpers.observerRegistry().registerObserver(observer)
        }

        itemAdapter?.run {
            // A return inside run leaves onCreate itself. A position outside a non-empty adapter
            // therefore skips the controller and view setup below.
            if (position < 0 || position >= getCount()) return
            currentItem = getItem(position) as? BelteVanPageItem
            addAllItemIds()
        }

        currentItem?.let {
            detailController =
                BelteVanCommentController(this, it.id, true).apply {
                    setRequestListener(this@BelteVanPageDetailActivity)
                }
        }

        val listController = pageListController
        val restoredItems = imageItemList
        // Paging works only when both the list controller and a list exist. Otherwise any adapter
        // built above is replaced by a one-page adapter holding currentItem.
        if (listController != null && restoredItems != null) {
            listController.setList(restoredItems)
            listController.createRequestTask(this@BelteVanPageDetailActivity)
            listController.setRequestListener(ResultCallback(this@BelteVanPageDetailActivity, 0))
        } else {
            itemAdapter = ArrayAdapter<BelteVanPageItem?>(this, 0).apply { add(currentItem) }
        }
        val uri = intent.data
        // The deep-link query parameter takes priority over the intent extra.
        var livePageId: String? = uri?.getQueryParameter("belteVanPageId")
        if (livePageId == null) {
            livePageId = intent.getStringExtra("belteVanPageId")
        }
        val item = currentItem
        // A known page is shown at once. A bare id is loaded from the server behind a progress
        // dialog, and onSuccess2 builds the views later. With neither, a failure dialog is shown.
        if (item != null) {
            setupViews(item, position)
        } else if (livePageId != null) {
            detailController =
                BelteVanCommentController(this, livePageId, true).apply {
                    setRequestListener(this@BelteVanPageDetailActivity)
                    loadPageDetail(METHOD_LOAD_DETAIL)
                }
            isItemFromServer = true
            showProgressDialog(true)
        } else {
            PLog.error(
                TAG,
                PLog.LogCategory.UI,
                "BelteVanPageItem or Id must not be null. ",
            )
            showArtworkLoadFailDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.coloring_live_drawing_detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops paging, releases the comment controller and unregisters the observer. The fields are
     * then set to null, so onSuccess2 drops late detail responses.
     */
    override fun onDestroy() {
        super.onDestroy()
        pageListController?.clearRequestTask()
        detailController?.release()
        dataObserver?.run {
            ScreenHelpers.observerRegistry().unregisterObserver(this)
        }

        pageListController = null
        detailController = null
        dataObserver = null
    }

    /**
     * Without a page, share and favorite are hidden. The favorite item stays disabled while
     * toggleFavorite's input lock is held.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val shareItem = menu.findItem(R.id.share)
        setupFavoriteMenuItem(menu)
        if (currentItem != null) {
            pagerAdapter?.setupShareItem(shareItem)
            updateFavoriteIcon(currentItem!!.isFavorite)
        } else {
            shareItem.setVisible(false)
            favoriteMenuItem?.setVisible(false)
        }

        setFavoriteMenuEnabled(!isInputLocked.get())
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Any exception while restoring is logged and swallowed.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
            listKey = savedInstanceState.getString("live_drawing_page_list_key")
            savedTabPosition = savedInstanceState.getInt("key_tab_layout_position")
            savedPagePosition = savedInstanceState.getInt("key_page_position")
        } catch (e: Exception) {
            PLog.errorWithThrowable(TAG, PLog.LogCategory.UI, "Error restoring instance state", e)
        }
    }

    /**
     * Nothing is saved while finishing. The page list goes into preferences as JSON under
     * LIVE_DRAWING_ITEM_LIST, and onCreate reads it back and removes it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (!isFinishing) {
            try {
                outState.putInt(
                    "live_drawing_page_position",
                    getItemPosition(currentItem),
                )
                outState.putParcelable("BelteVanPageItem", currentItem)
                outState.putInt("key_page_position", binding.viewPager.currentItem)
                val tabLayout = socialFragment3
                outState.putBoolean("detail", tabLayout != null && tabLayout.isTabSelectable)
                outState.putInt("detail_tab", socialFragment3?.selectedTab ?: 0)
                val currentFragment = getDetailFragment(binding.viewPager.currentItem)
                currentFragment?.run {
                    // Inside run, this.tabLayout is the page fragment's tab layout, not the local
                    // panel variable of the same name.
                    outState.putInt("key_tab_layout_position", this.tabLayout?.selectedTabPosition ?: 0)
                }
                listKey?.let {
                    outState.putString("live_drawing_page_list_key", it)
                    outState.putParcelable(
                        "BelteVan_page_list_controller",
                        pageListController,
                    )
                    pageListController?.run {
                        val imageItemList = this.list
                        PreferenceRegistry.bundleArrayListPreferences.putString(
                            LIVE_DRAWING_ITEM_LIST,
                            Gson().toJson(imageItemList),
                        )
                    }
                }
            } catch (e: Exception) {
                PLog.errorWithThrowable(TAG, PLog.LogCategory.UI, "Error saving instance state", e)
            }
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Reapplies the panel's handle style. When the screen height changed, or there is no old
     * config, the container is placed at 0 if the panel is open, or at orientationMode if it is
     * closed. After 100 ms the toolbar's visibility follows the panel's idle state.
     */
    override fun handleConfigChange(oldConfig: Configuration?, newConfig: Configuration) {
        super.handleConfigChange(oldConfig, newConfig)
        socialFragment3?.let {
            BaseSocialTabLayout.applyLayoutStyle(it.binding?.detailTabHandleContainer)
        }
        val socialVisible = socialFragment3?.isTabSelectable == true
        if (oldConfig == null || oldConfig.screenHeightDp != newConfig.screenHeightDp) {
            binding.detailFragmentContainer.translationY = (
                if (socialVisible) {
                    0f
                } else {
                    orientationMode.toFloat()
                }
            )
        }
        if (socialVisible) {
            binding.seslFloatingToolbarLayout.postDelayed({
                setFloatingToolbarVisible(socialFragment3?.isIdle == true)
            }, 100L)
        }
    }

    /**
     * True when the touch falls inside the panel container but outside the comment area being
     * shown. That area is the drawing comment while the text comment is visible, and the text
     * comment container otherwise. For example, with the container at y 500 to 1500, a touch at y
     * 400 gives false.
     */
    public override fun isTouchInBlurRegion(
        x: Float,
        y: Float,
    ): Boolean {
        val containerLocation = IntArray(2)
        binding.detailFragmentContainer.getLocationInWindow(containerLocation)
        val containerRight = containerLocation[0] + binding.detailFragmentContainer.width
        val containerBottom = containerLocation[1] + binding.detailFragmentContainer.height
        if (x < containerLocation[0] ||
            x > containerRight || y < containerLocation[1] ||
            y > containerBottom
        ) {
            return false
        }

        val commentLocation = IntArray(2)
        val commentRight: Int
        val commentBottom: Int
        if (commentViewDelegate?.textCommentVisible == true) {
            binding.detailTabCommentFloatingLayout.drawingComment.getLocationInWindow(commentLocation)
            commentRight = commentLocation[0] + binding.detailTabCommentFloatingLayout.drawingComment.width
            commentBottom = commentLocation[1] + binding.detailTabCommentFloatingLayout.drawingComment.height
        } else {
            binding.detailTabCommentFloatingLayout.textCommentContainer.getLocationInWindow(commentLocation)
            commentRight = commentLocation[0] + binding.detailTabCommentFloatingLayout.textCommentContainer.width
            commentBottom = commentLocation[1] + binding.detailTabCommentFloatingLayout.textCommentContainer.height
        }
        return x < commentLocation[0] ||
            x > commentRight ||
            y < commentLocation[1] ||
            y > commentBottom
    }

    override fun onPullStateChanged(isBlocked: Boolean) {
        socialFragment3?.setScrollLocked(isBlocked)
    }

    /**
     * Moves the panel down by the drag distance, but never above its open position. For example,
     * 10 + (−30) gives −20, which is clamped to 0.
     */
    override fun onPullDragging(distance: Float) {
        var translationY = binding.detailFragmentContainer.translationY
        translationY += distance
        if (translationY < 0) {
            translationY = 0f
        }
        binding.detailFragmentContainer.translationY = translationY
        binding.detailFragmentContainer.clearFocus()
    }

    override fun onPullReleased() {
        // Letting go past a third of the container height closes the panel. For example, with a
        // height of 900, a translation of 301 closes it and 300 snaps it back open.
        if (binding.detailFragmentContainer.translationY > binding.detailFragmentContainer.height / 3) {
            closeSocialPanel()
        } else {
            showFloatingPanel(true)
        }
    }

    /**
     * Refreshes the pager adapter only on the first load, and a missing page fragment counts as a
     * first load. It then asks every page fragment to lay out again.
     */
    override fun onLayoutRefreshed() {
        val currentFragment = getDetailFragment(binding.viewPager.currentItem)
        val isFirstLoad = currentFragment?.isFirstLoad ?: true

        fragmentAdapter?.let { adapter ->
            if (isFirstLoad) adapter.notifyDataSetChanged()
            for (index in 0 until adapter.itemCount) {
                getDetailFragment(index)?.view?.requestLayout()
            }
        }
    }

    override fun shareArtwork() {
        // Nothing is shared without a page or a mobile-web URL.
        val item = currentItem ?: return
        val mobileWebBelteVanPageUrl = Url.getMobileWebBelteVanPageUrl(item.id) ?: return
        CommonUtils.shareText(this, mobileWebBelteVanPageUrl, null)
        AnalyticsTracker.sendEvent("BelteVanPageDetail", "SHARE_LIVE_DRAWING_PAGE", null)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.beltevan.BelteVanPageDetailActivity"
        private const val TAB_LAYOUT_FRAGMENT_TAG = "TAB_LAYOUT_FRAGMENT_TAG"
        /**
         * Preference key for the JSON page list that onSaveInstanceState writes and onCreate reads
         * back.
         */
        private const val LIVE_DRAWING_ITEM_LIST = "BelteVan_page_item_list"

        // Request codes of the page controllers
        private const val METHOD_ADD_FAVORITE = 1
        private const val METHOD_DELETE_FAVORITE = 2
        private const val METHOD_LIST_PAGING = 6
        private const val METHOD_LOAD_DETAIL = 7
    }
}
