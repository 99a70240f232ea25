/*
 * Shows one page's detail screen: a streamed video in a 2:3 artwork card, a button that opens the
 * drawing screen with the user's latest draft for the page, and, unless isLoaded is set, a tabbed
 * pager of related artworks under a collapsing app bar. onCreate reads the page item from the
 * arguments. onCreateView binds the views and creates the player. onViewCreated sizes the layout
 * for the current orientation and wires the pager, tabs and login observer. Playback position,
 * speed grade and playing flag go through the saved-state bundle from onSaveInstanceState to
 * onActivityCreated. onStop pauses the player, and onDestroy releases it and clears the binding,
 * which every other method reaches through null-safe calls.
 */
package com.sec.penup.ui.beltevan

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.draganddrop.a_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.ApplicationHolder
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.databinding.BelteVanPageDetailBinding
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.PageDetailPagerFragment
import com.sec.penup.ui.artwork.RelatedArtworkFragmentProvider
import com.sec.penup.ui.common.DetailUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBelteVanActivity
import com.sec.penup.winset.WinsetTabLayout
import app.settings.AppBarOffsetListener
import playback.VideoPlayer
import util.ViewLookup
import kotlin.reflect.v_2
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import com.sec.penup.ui.widget.seslSetSubTabStyle

/**
 * Much of the state it uses, such as viewPagerAdapter, selectedPosition, tabLayout, isLoaded,
 * pageChangeListener and isCurrentFragmentOnMainViewpager, comes from PageDetailPagerFragment.
 */
class BelteVanPageDetailPagerFragment : PageDetailPagerFragment() {

    /**
     * Set only in onCreate from the arguments; its dashUrl decides whether a player exists at all,
     * and its pageId feeds the related pager and click reporting.
     */
    var belteVanPageItem: BelteVanPageItem? = null
    /**
     * Created in onCreateView only when both an activity and a dashUrl are present; otherwise it
     * stays null and the lifecycle methods log and skip player work.
     */
    var player: VideoPlayer? = null
    /**
     * Assigned in onViewCreated only when isLoaded is false; onDestroy unregisters it either way.
     */
    var registeredObserver: RegisterObserver? = null
    /**
     * Looked up by tab ordinal in onViewCreated; when no view is stored for the POPULAR tab, the
     * selected text style is simply not applied.
     */
    val tabViews = SparseArray<View>()

    /**
     * Built in onCreateView and set to null in onDestroy, so calls outside that window fall
     * through the safe calls and do nothing.
     */
    var binding: BelteVanPageDetailBinding? = null

    override fun getAppBarLayout(): AppBarLayout? = binding?.appbarLayout

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no page item there is no player to restore, so the saved state is ignored.
        if (belteVanPageItem == null) {
            PLog.logWarning(TAG, PLog.LogCategory.UI, "BelteVanPageItem is Null. This case might be from other Application.")
            return
        }
        // TextUtils.isEmpty is true for both null and "", so either one makes the fragment throw
        // here rather than run without an id.
        if (TextUtils.isEmpty(belteVanPageItem?.id)) {
            throw IllegalArgumentException("BelteVanPageItem id must not be null")
        }
        // Restore runs only on recreation, and only onCreateView skips autoplay in that case. The
        // saved playing flag alone decides whether playback resumes. The position is stored and
        // sought before the speed grade is applied.
        if (savedInstanceState != null) {
            player?.apply {
                val playbackPosition = savedInstanceState.getLong("key_current_position")
                savedPosition = playbackPosition
                exoPlayer?.seekTo(playbackPosition)
                setPlaySpeedGrade(savedInstanceState.getInt("key_current_play_speed_grade"))
                if (savedInstanceState.getBoolean("key_is_playing", false)) {
                    play()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only these two request codes reset the player; a null player is logged and the reset is
        // skipped.
        if (requestCode == 3006 || requestCode == 3007) {
            val player = player ?: run {
                PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...")
                null
            }
            player?.reset()
        }

        // Every result, whatever its code, is passed on to the related artwork fragment once a
        // pager adapter exists.
        if (viewPagerAdapter != null) {
            val popularFragment = artworkRecyclerFragment
            popularFragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The time bar layout listener is registered again so it runs against the new
        // configuration.
        setupTimeBarListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is assigned, so belteVanPageItem stays null and
        // selectedPosition keeps the base class value.
        arguments?.let {
            belteVanPageItem = it.getParcelable("belteVanPage")
            selectedPosition = it.getInt("extra_tab_layout_position")
        } ?: return
    }

    /**
     * The supplied inflater and container are not used; the layout is inflated detached, and each
     * required view that is missing makes this method throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = layoutInflater.inflate(R.layout.live_drawing_page_detail, null, false)

        // Uses the resource entry name rather than the raw integer so a missing view can be
        // identified from the exception message.
        fun missingViewError(id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Views without a null check exist only in some layout variants
        val appbarLayout = ViewLookup.findChildViewById(R.id.appbar_layout, root) as AppBarLayout?
            ?: throw missingViewError(R.id.appbar_layout)
        val cardViewContainer = ViewLookup.findChildViewById(R.id.card_view_container, root) as LinearLayout?
        val exoPlayerView = ViewLookup.findChildViewById(R.id.exo_player_view, root) as PlayerView?
            ?: throw missingViewError(R.id.exo_player_view)
        val learnToDrawBtn = ViewLookup.findChildViewById(R.id.learn_to_draw_btn, root) as Button?
            ?: throw missingViewError(R.id.learn_to_draw_btn)
        val learnToDrawLayout = ViewLookup.findChildViewById(R.id.learn_to_draw_layout, root) as ConstraintLayout?
        val belteVanCardView = ViewLookup.findChildViewById(R.id.live_drawing_card_view, root) as CardView?
            ?: throw missingViewError(R.id.live_drawing_card_view)
        val belteVanMainLayout = ViewLookup.findChildViewById(R.id.live_drawing_main_layout, root) as LinearLayout?
            ?: throw missingViewError(R.id.live_drawing_main_layout)
        val belteVanTabLayout = ViewLookup.findChildViewById(R.id.live_drawing_tab_layout, root) as WinsetTabLayout?
            ?: throw missingViewError(R.id.live_drawing_tab_layout)
        val tabLayoutContainer = ViewLookup.findChildViewById(R.id.tab_layout_container, root) as CoordinatorLayout?
        val tabViewpager = ViewLookup.findChildViewById(R.id.tab_viewpager, root) as ViewPager2?
            ?: throw missingViewError(R.id.tab_viewpager)
        val viewRelatedThisPage = ViewLookup.findChildViewById(R.id.view_related_this_page, root)
            ?: throw missingViewError(R.id.view_related_this_page)
        binding = BelteVanPageDetailBinding(
            root,
            appbarLayout,
            cardViewContainer,
            exoPlayerView,
            learnToDrawBtn,
            learnToDrawLayout,
            belteVanCardView,
            belteVanMainLayout,
            belteVanTabLayout,
            tabLayoutContainer,
            tabViewpager,
            viewRelatedThisPage
        )

        // No player is made when either the activity or the dashUrl is null.
        activity?.let { activity ->
            belteVanPageItem?.dashUrl?.let { dashUrl ->
                player = VideoPlayer(activity, exoPlayerView, dashUrl, false)
                val playSpeedButton: ImageButton? = exoPlayerView.findViewById(R.id.button_play_speed)
                // Both branches log the same text: the outer one when the controller layout has no
                // speed button, the inner one when the player is null.
                playSpeedButton?.let { button ->
                    player?.let {
                        it.playSpeedButton = button
                        // The button starts with tag 0, and its description is formatted with
                        // quantity 1 and argument 1.
                        button.tag = 0
                        button.setOnClickListener(it.controlsHider)
                        button.contentDescription = ApplicationHolder.getApplication().applicationContext.resources
                            .getQuantityString(R.plurals.playback_speed, 1, 1)
                    } ?: PLog.logError(TAG, PLog.LogCategory.UI, "playSpeedButton is null...")
                } ?: PLog.logError(TAG, PLog.LogCategory.UI, "playSpeedButton is null...")
            }
        }

        binding?.exoPlayerView?.let { playerView ->
            val playButton: ImageButton? = playerView.findViewById(R.id.exo_play)
            val pauseButton: ImageButton? = playerView.findViewById(R.id.exo_pause)
            // The play and pause buttons get spoken labels; a button missing from the controller
            // layout is handed over as null.
            AccessibilityUtils.setAccessibilityLabel(playButton, getString(R.string.play))
            AccessibilityUtils.setAccessibilityLabel(pauseButton, getString(R.string.pause))
        }
        // Called after binding is assigned because it reads the time bar and position text through
        // the binding.
        setupTimeBarListener()
        val appBarLayout = binding!!.appbarLayout
        // (the SESL app bar's seslSetAllowStateToHide(false): the material AppBarLayout has no hide state)
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, 2))
        binding?.learnToDrawBtn?.setOnClickListener(LearnToDrawClickListener(this))
        // Autoplay happens only on first creation; after recreation onActivityCreated resumes
        // playback from the saved flag.
        if (savedInstanceState == null) {
            player?.play()
        }
        // The !! cannot fail here because binding was assigned earlier in this method.
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        val player = player ?: run {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...")
            null
        }
        // The player is released before the binding is cleared.
        player?.release()
        v_2.U().unregisterObserver(registeredObserver)
        // This unregisters the callback added in onViewCreated; it needs binding, which is why
        // binding is nulled only after this line.
        binding?.tabViewpager?.unregisterOnPageChangeCallback(pageChangeListener)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The pager is hidden on pause only when this fragment is not the current page of the main
        // pager; onResume always makes it visible again.
        if (!isCurrentFragmentOnMainViewpager) {
            binding?.tabViewpager?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.tabViewpager?.visibility = View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no player, no keys are written, so a restore would read 0 for position and speed
        // grade and false for playing.
        player?.let {
            outState.run {
                putLong("key_current_position", it.playbackPosition)
                putBoolean("key_is_playing", it.isPlaying)
                putInt("key_current_play_speed_grade", it.playSpeed)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (player == null) {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...")
            return
        }
        // Pausing is skipped during a configuration change such as rotation, so playback keeps
        // going across recreation.
        if (activity?.isChangingConfigurations == false) {
            player!!.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Layout sizing runs first, before the pager and tabs are set up.
        updateLayoutForOrientation()
        binding?.run {
            val pager = tabViewpager
            val relatedView = viewRelatedThisPage
            if (isLoaded) {
                // Clearing the scroll flags stops the main layout from scrolling with the app bar
                // once the related section is hidden.
                val params = belteVanMainLayout.layoutParams as? AppBarLayout.LayoutParams
                params?.scrollFlags = 0
                relatedView.visibility = View.GONE
            } else {
                relatedView.visibility = View.VISIBLE
                // The adapter is created only when both pageId and activity are present; otherwise
                // the pager receives whatever viewPagerAdapter already holds.
                belteVanPageItem?.pageId?.let { pageId ->
                    activity?.let { activity ->
                        viewPagerAdapter = RelatedArtworkFragmentProvider(
                            this@BelteVanPageDetailPagerFragment,
                            activity,
                            pageId,
                            PageDetailPagerFragment.FeedType.LIVE_DRAWING
                        )
                    }
                }
                pager.adapter = viewPagerAdapter
                // Paired with the unregister call in onDestroy.
                pager.registerOnPageChangeCallback(pageChangeListener)
            }
        }

        binding?.run {
            val subTabLayout = belteVanTabLayout
            // tabLayout is assigned even when isLoaded is set, although the tab strip is then
            // hidden.
            tabLayout = subTabLayout.tabLayout
            if (isLoaded) {
                subTabLayout.visibility = View.GONE
            } else {
                tabLayout?.let { tabLayout ->

                    TabLayoutMediator(tabLayout, tabViewpager, BelteVanTabConfiguration(this@BelteVanPageDetailPagerFragment)).attach()

                    with(tabLayout) {
                        seslSetSubTabStyle()
                        subTabLayout.setTabHeight(resources.getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height))
                        // In fixed mode all tabs share the strip width equally instead of
                        // scrolling.
                        tabMode = TabLayout.MODE_FIXED
                    }
                    val margin = UiUtils.getSubTabMargin(activity)
                    subTabLayout.setTabMargins(margin, margin)

                    // The popular tab's text starts with the selected appearance, before any tab
                    // selection callback has run.
                    tabViews.get(PageDetailPagerFragment.TAB.POPULAR.ordinal)?.run {
                        val tabText = findViewById<TextView>(R.id.custom_text)
                        tabText?.run {
                            this.setTextAppearance(R.style.TextAppearance_TabText_Selected)
                        }
                    }
                    // Restores the tab position read from the arguments in onCreate.
                    subTabLayout.setTabLayoutPosition(selectedPosition)
                }
            }
        }
        binding?.belteVanCardView?.findViewById<TextView>(R.id.exo_position)?.run {
            val layoutParams = this.layoutParams
            // The Paint copies the view's text size and typeface so the measured width matches
            // what the TextView draws.
            val paint = Paint().apply {
                textSize = this@run.textSize
                typeface = this@run.typeface
            }
            // Reserve room for the widest position text so the time bar does not shift
            val size = paint.measureText("00000")
            // Rounding up keeps a fractional width from clipping the last glyph; for example, 41.3
            // px becomes 42.
            layoutParams.width = Math.ceil(size.toDouble()).toInt()
            this.layoutParams = layoutParams
        }

        if (!isLoaded) {
            registeredObserver = object : RegisterObserver(this) {
                override fun callback() {
                    // The button is only ever shown here, never hidden, and only when the user is
                    // logged in at callback time.
                    if (PenUpAccount.getInstance().isLogin) {
                        binding?.learnToDrawBtn?.visibility = View.VISIBLE
                    }
                }
            }
            v_2.U().registerObserver(registeredObserver)
        }
        // appBarLayout resolves through getAppBarLayout to the bound app bar, so this is skipped
        // when there is no binding.
        appBarLayout?.setOnGenericMotionListener(ArtworkScrollListener(this, 0))
        if (!isLoaded) {
            binding?.tabViewpager?.setOnGenericMotionListener(ArtworkScrollListener(this, 1))
        }
        // The screen always opens with the app bar expanded.
        binding?.appbarLayout?.setExpanded(true)
    }

    /**
     * INVISIBLE rather than GONE keeps the duration text and speed button's space, so the rest of
     * the controller does not move when they toggle.
     */
    fun setControlsVisibility(show: Boolean) {
        binding?.exoPlayerView?.let { playerView ->
            playerView.findViewById<TextView>(R.id.exo_duration)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
            playerView.findViewById<ImageButton>(R.id.button_play_speed)?.visibility = if (show) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Returns null when there is no adapter, and also when the fragment at pageCount is not an
     * ArtworkRecyclerFragment.
     */
    override fun getArtworkRecyclerFragment(): ArtworkRecyclerFragment? =
        viewPagerAdapter?.popularFragment(pageCount) as ArtworkRecyclerFragment?

    fun updateLayoutForOrientation() {
        // Landscape pushes content below the toolbar by the toolbar offset, then either docks the
        // start layout beside the card (two-pane) or puts it back on top of the main layout.
        // Portrait computes a card height directly.
        if (UiUtils.isLandscape(activity)) {
            context ?: return
            val offset = getToolbarOffset()
            binding?.belteVanMainLayout?.run {
                setPadding(paddingLeft, offset, paddingRight, paddingBottom)
            }
            binding?.appbarLayout?.seslSetCollapsedHeight(offset)

            val containerParams: LinearLayout.LayoutParams? =
                binding?.cardViewContainer?.layoutParams as? LinearLayout.LayoutParams
            containerParams?.apply {
                topMargin = offset
            }

            // In two-pane mode the start layout is moved right after the card view in the card
            // container. The cast requires the layout to already have a parent.
            if (UiUtils.shouldUseTwoPane(context)) {
                binding?.apply {
                    learnToDrawLayout?.let { learnLayout ->
                        cardViewContainer?.let { container ->
                            val parent = learnLayout.parent as ViewGroup
                            parent.removeView(learnLayout)
                            val params = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.topMargin = resources.getDimensionPixelOffset(R.dimen.coloring_start_button_margin_top)
                            // If the card is not a child of the container, indexOfChild returns
                            // -1, so the layout is inserted at index 0.
                            container.addView(learnLayout, container.indexOfChild(belteVanCardView) + 1, params)
                        }
                    }
                    // In two-pane mode the tab strip is shown only while the related section is in
                    // use.
                    tabLayoutContainer?.visibility = if (isLoaded) View.GONE else View.VISIBLE
                }
            } else {
                binding?.apply {
                    tabLayoutContainer?.visibility = View.VISIBLE
                    learnToDrawLayout?.let {
                        val mainLayout = belteVanMainLayout
                        // The parent check makes repeated calls idempotent: the layout is moved
                        // back to index 0 only when it is not already there.
                        if (it.parent != mainLayout) {
                            val parent = it.parent as? ViewGroup
                            parent?.removeView(it)

                            val params = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.bottomMargin = resources.getDimensionPixelOffset(R.dimen.coloring_start_button_margin_bottom)
                            mainLayout.addView(it, 0, params)
                        }
                    }
                }
            }
            binding?.let {
                // In landscape the card is not resized directly; the card view and this fragment
                // are passed to runWhenLaidOut instead.
                runWhenLaidOut(it.belteVanCardView, LayoutSizeAction(this))
            }

        } else {
            val activity = activity ?: return
            // Largest height that fits between the toolbar, the start button and the bottom bar
            // and keeps the 2:3 artwork inside the side margins
            val artworkHeight: Int? = this.activity?.let { currentActivity ->
                val defaultDisplay = currentActivity.windowManager.defaultDisplay
                val rect = Rect()
                defaultDisplay.getRectSize(rect)
                val height = rect.height()
                val topInset = DetailUtils.getTopInset(currentActivity, null)
                // If resources is null, artworkHeight is null and nothing is resized or padded.
                val resources: Resources? = ApplicationHolder.getApplication().applicationContext.resources
                resources?.let { res ->
                    val actionBarHeight = res.getDimensionPixelOffset(R.dimen.actionbar_height)
                    val tabTextHeight = res.getDimensionPixelOffset(R.dimen.winset_bottom_tab_icon_text_height)
                    val startButtonHeight = res.getDimensionPixelOffset(R.dimen.coloring_start_button_height)
                    val startButtonMarginTop = res.getDimensionPixelOffset(R.dimen.live_drawing_start_button_margin_top)
                    val startButtonMarginBottom = res.getDimensionPixelOffset(R.dimen.live_drawing_start_button_margin_bottom)
                    // Room for the floating bottom bar is reserved only when the related section
                    // is shown.
                    val floatingBottomHeight = if (!isLoaded) {
                        val floatingBottomPadding = res.getDimensionPixelOffset(R.dimen.floating_bottom_layout_padding_bottom)
                        res.getDimensionPixelOffset(R.dimen.detail_floating_bottom_layout_height) + floatingBottomPadding
                    } else {
                        0
                    }
                    val availableHeight = rect.height() - topInset - actionBarHeight - startButtonHeight -
                        tabTextHeight - startButtonMarginTop - startButtonMarginBottom - floatingBottomHeight
                    val availableWidth = UiUtils.getScreenWidth(currentActivity) -
                        res.getDimensionPixelOffset(R.dimen.coloring_beltevan_detail_artwork_side_margin) * 2
                    // The raw display height is also a cap, so a negative availableHeight can
                    // still win the minimum.
                    Math.min(Math.min(height, availableHeight), (availableWidth / 0.6666667f).toInt())
                }
            }
            artworkHeight?.let {
                setArtworkSize(it)
                val topInset = DetailUtils.getTopInset(activity, null)
                // Unlike the landscape branch, horizontal padding is reset to 0 here and the
                // toolbar offset is rebuilt from the action bar height plus the inset.
                val toolbarOffset = activity.resources.getDimensionPixelOffset(R.dimen.actionbar_height) + topInset
                binding?.belteVanMainLayout?.setPadding(0, toolbarOffset, 0, 0)
                binding?.appbarLayout?.seslSetCollapsedHeight(toolbarOffset)
            }
        }
    }

    /**
     * Card and player always get the same size, with width = size × 2/3 truncated; for example,
     * 900 gives 600. Reassigning layoutParams triggers a new layout pass.
     */
    fun setArtworkSize(size: Int) {
        val binding = binding?:return
        val artworkWidth = (size * 0.6666667f).toInt()
        val artworkLayoutParams = binding.belteVanCardView.layoutParams
        artworkLayoutParams?.height = size
        artworkLayoutParams?.width = artworkWidth
        binding.belteVanCardView.layoutParams = artworkLayoutParams

        val contentLayoutParams = binding.exoPlayerView.layoutParams
        contentLayoutParams?.height = size
        contentLayoutParams?.width = artworkWidth
        binding.exoPlayerView.layoutParams = contentLayoutParams
    }

    /**
     * Suspends because the draft lookup does. The page item always goes in under its bundle; the
     * draft extra is added only when the item has an id and a draft is found.
     */
    suspend fun createBelteVanIntent(): Intent {
        val intent = Intent(activity, SpenBelteVanActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("belteVanPageItemInfo", belteVanPageItem)
        intent.putExtra("LIVE_DRAWING_PAGE_ITEM", bundle)
        belteVanPageItem?.id?.let {
            createDraftItemInfo(it)?.apply {
                intent.putExtra("DRAFT_ITEM", this)
            }
        }
        return intent
    }

    /**
     * Called with the item's id, not its pageId. Returns null when the current artist has no
     * matching draft, and the caller then leaves out the draft extra.
     */
    private suspend fun createDraftItemInfo(pageId: String): Bundle? {
        val dbHelper = DraftDBHelper.getInstance(context)
        val artistId = DraftManager.getCurrentArtistId()
        PLog.logInfo(DraftDBHelper.TAG2, PLog.LogCategory.IO, "queryGetLatestBelteVanDraft: $pageId")
        val draftItem = dbHelper.queryLatestDraft(artistId, 3, a_2.T(pageId)) as DraftItem?
        return draftItem?.let {
            Bundle().apply {
                putParcelable("draftItemInfo", draftItem)
            }
        }
    }

    fun requestBelteVanClick(logID: String?, data: String?) {
        // Set before the player check, so even with no player onPause no longer hides the pager.
        isCurrentFragmentOnMainViewpager = true

        val player = player ?: run {
            PLog.logError(TAG, PLog.LogCategory.UI, "PenupExoPlayer is null...")
            // With no player the method returns before the click is reported.
            return
        }

        player.play()
        val clickCountController = ClickCountController(activity, ClickCountController.ClickItemType.BELTEVAN.toString(), belteVanPageItem?.pageId, logID, data)
        clickCountController.request()
    }

    /**
     * The time bar is searched under the card view and the position text under the player view.
     * findViewById also matches the card view itself, so cardView is normally that view. No
     * listener is added unless all three views are found.
     */
    private fun setupTimeBarListener() {
        binding?.apply {
            val controllerLayout: ViewGroup = belteVanCardView
            val defaultTimeBar = controllerLayout.findViewById<DefaultTimeBar?>(R.id.exo_progress)
            val positionTextView = exoPlayerView.findViewById<TextView?>(R.id.exo_position)
            val cardView = controllerLayout.findViewById<CardView?>(R.id.live_drawing_card_view)
            if (defaultTimeBar != null && positionTextView != null && cardView != null) {
                val viewTreeObserver = defaultTimeBar.viewTreeObserver
                viewTreeObserver?.addOnGlobalLayoutListener(ControllerLayoutListener(defaultTimeBar, this@BelteVanPageDetailPagerFragment, positionTextView, cardView))
            }
        }
    }

    /**
     * Two-pane: the height left after the start layout and the navigation bar; for example, 1200 −
     * 200 − 100 = 900. Otherwise the height is capped by a 2:3 shape from the width; for example,
     * width 600 gives 600 / 0.6666667 = 899, so min(1200, 899) = 899.
     */
    fun calculateArtworkHeight(recyclerViewHeight: Int, width: Int): Int = if (UiUtils.shouldUseTwoPane(context)) {
        val learnLayoutHeight = binding?.learnToDrawLayout?.let { layout ->
            if (layout.measuredHeight == 0) {
                layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            }
            return@let layout.measuredHeight
        } ?: 0
        recyclerViewHeight - learnLayoutHeight - UiUtils.getNavigationBarHeight(context)
    } else {
        // A zero or negative width gives no shape cap, so the full recycler height is returned.
        if (width > 0) {
            Math.min(recyclerViewHeight, (width / 0.6666667f).toInt())
        } else recyclerViewHeight
    }

    companion object {
        /**
         * Tag passed to every PLog call in this class.
         */
        const val TAG = "com.sec.penup.ui.beltevan.k"
        const val ZERO = 0
    }
}
