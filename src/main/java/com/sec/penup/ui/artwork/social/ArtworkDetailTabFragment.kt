/*
 * Hosts the artwork detail's social sheet: a bottom bar of comment, favorites and reposts tabs
 * over a ViewPager2 whose pages come from SocialPagerAdapter. A tab tap goes through
 * detailPanelClick, which checks comments and network, moves the pager and shows or hides the
 * comment inputs. The page callback then keeps selectedTab equal to page + 1. In parallel,
 * loadArtworkDetail fetches the artwork and, on success, replaces artworkItem, recomputes
 * commentsEnabled and redraws the comment tab. The adapter, views and every ArtworkController made
 * here live as long as the view: onViewCreated builds them and onDestroyView releases and drops
 * them.
 */
package com.sec.penup.ui.artwork.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.controller.ArtworkController
import com.sec.penup.databinding.FragmentPageDetailTabLayoutBinding
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artwork.RequestTaskCache
import com.sec.penup.ui.artwork.SocialListRefreshListener
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import compat.ColorResolver

class ArtworkDetailTabFragment : BaseSocialTabLayout() {
    /**
     * Holds every controller that loadArtworkDetail creates, so onDestroyView can release all of
     * them and not only the newest one in detailController.
     */
    val controllers: ArrayList<ArtworkController> = ArrayList()
    var detailController: ArtworkController? = null
    /**
     * Starts true, is recomputed in onCreateView from artworkItem and again after each successful
     * detail request; while false, detailPanelClick refuses tab 1.
     */
    var commentsEnabled = true

    var tabAdapter: SocialPagerAdapter? = null

    var socialLayout: LinearLayout? = null

    /**
     * onCreateView sets this to 3, and that value is what makes onViewCreated add the reposts tab.
     */
    var tabCount = 0

    var detailPanel: SocialListRefreshListener? = null
    var detailView: RequestTaskCache? = null
    var artworkItem: ArtworkItem? = null
    // Set by the detail screen while the sheet is shown above its bottom bar.
    var isExpanded = false
    var binding: FragmentPageDetailTabLayoutBinding? = null

    // Page 0 is tab 1 (comments): the tab row follows the page shown.
    val pageChangeCallback = object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedTab = position + 1
            updateTabSelection()
        }
    }

    override val appBarLayout: AppBarLayout?
        get() {
            return binding?.appBarLayout
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tabCount = 3
        // A null item counts as not commentable until the detail request answers.
        commentsEnabled = artworkItem != null && artworkItem!!.isCommentable
        binding = FragmentPageDetailTabLayoutBinding.inflate(layoutInflater)
        return binding!!.rootCoordinator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        socialLayout = null
        detailPanel = null
        detailView = null
        // Detaches the page callback and the adapter from the pager being destroyed; tabAdapter is
        // cleared too, so the next onViewCreated builds a fresh adapter.
        binding?.viewPager?.apply {
            unregisterOnPageChangeCallback(pageChangeCallback)
            adapter = null
        }
        tabAdapter = null
        // Each controller made by loadArtworkDetail is released and forgotten, so none is kept
        // past the view.
        detailController?.release()
        detailController = null
        controllers.forEach { it.release() }
        controllers.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            b.viewPager.apply {
                socialLayout = b.detailTabHandle.root

                // Because onDestroyView clears tabAdapter, this block runs once for each created
                // view.
                if (tabAdapter == null) {
                    tabAdapter = SocialPagerAdapter(this@ArtworkDetailTabFragment, this@ArtworkDetailTabFragment)
                    adapter = tabAdapter
                    // With three pages, a limit of 2 keeps every page alive whichever one is
                    // shown; from page 0, pages 1 and 2 both stay within reach.
                    offscreenPageLimit = 2
                    registerOnPageChangeCallback(pageChangeCallback)
                    // Swiping is off, so pages change only through detailPanelClick and its
                    // setCurrentItem call.
                    isUserInputEnabled = false

                    // (the SESL RecyclerView's pen selection switch, seslSetPenSelectionEnabled(false): the androidx RecyclerView has none)
                }

                // Hands the comments page, page 0, the social controller if that page has already
                // been built.
                val detailFragment = tabAdapter?.findFragmentAt(0) as? SocialCommentFragment
                detailFragment?.commentHelper = socialController

                // Posted so the tab is selected once the pager has the adapter (as the coloring and live
                // drawing tab fragments do; kind 17 of that runnable is the collection list's). The tab
                // asked for is kept: the pager's first onPageSelected(0) makes selectedTab 1 before.
                val tab = selectedTab
                post {
                    selectedTab = tab
                    // The tab goes through the same checks as a tap, so with comments off for tab
                    // 1, or with no network, the pager is not moved.
                    detailPanelClick(tab)
                }
            }
        }

        socialLayout?.findViewById<LinearLayout>(R.id.social_handle)?.let { layout ->
            layout.dividerPadding = resources.getDimensionPixelSize(R.dimen.artwork_detail_social_button_divider_padding)
        }

        socialLayout?.let { container ->
            container.findViewById<WinsetBottomBar>(R.id.social_bottom_bar)?.let { bar ->
                val layout = bar.bottomBarLayout
                // Clears the bar first so that it holds only the tabs added below.
                layout.removeAllViews()

                commentTab = WinsetBottomTabView(bar.context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
                    setIcon(ColorResolver.getDrawable(context, R.drawable.ic_comments))
                    contentDescription = resources.getString(R.string.comments)
                    // The tags follow the same 1 to 3 numbering that selectedTab and
                    // detailPanelClick use.
                    tag = 1
                }
                favoritesTab = WinsetBottomTabView(bar.context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
                    setIcon(ColorResolver.getDrawable(context, R.drawable.penup_ic_artwork_favorite))
                    contentDescription = resources.getString(R.string.favorites_people)
                    tag = 2
                }
                bar.addBarView(commentTab!!)
                bar.addBarView(favoritesTab!!)

                if (tabCount == 3) {
                    repostsTab = WinsetBottomTabView(bar.context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
                        setIcon(ColorResolver.getDrawable(context, R.drawable.penup_ic_artwork_reposts))
                        contentDescription = resources.getString(R.string.reposts)
                        tag = 3
                    }
                    bar.addBarView(repostsTab!!)
                }
            }
        }

        // The comment tab's icon, label and color follow commentsEnabled; the next lines set its
        // color once more from artworkItem directly, before refreshTabs.
        updateCommentTab()
        val commentable = artworkItem?.isCommentable ?: false
        commentTab?.defaultColorRes = if (commentable) R.color.bottom_tab_color_deep else R.color.bottom_tab_color_dim
        refreshTabs()

        commentTab?.setOnClickListener(tabClickListener)
        favoritesTab?.setOnClickListener(tabClickListener)
        repostsTab?.setOnClickListener(tabClickListener)

        // The detail is fetched on every view creation, so comment permission is re-read from the
        // server rather than taken only from the item passed in.
        loadArtworkDetail(artworkItem)
        updateTabSelection()
        applyLayoutStyle(binding?.detailTabHandleContainer)

        binding?.appBarLayout?.addOnOffsetChangedListener(ArtworkSocialOffsetListener(this))
    }

    val tabClickListener = com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener(this, 7)

    // Tabs: 1 = comments, 2 = favorites, 3 = reposts; the pager page is tab - 1.
    fun detailPanelClick(tab: Int): Enums.PanelClickResult {
        // This is checked before the network, so a disabled comment tab answers
        // COMMENT_NOT_ALLOWED even while offline; neither early return changes selectedTab or the
        // pager.
        if (!commentsEnabled && tab == 1) {
            return Enums.PanelClickResult.COMMENT_NOT_ALLOWED
        }
        // Kept so that the pager animates only when the tab actually changes.
        val previousTab = selectedTab
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return Enums.PanelClickResult.NETWORK_NOT_AVAILABLE
        }
        when (tab) {
            1 -> selectedTab = 1
            2 -> {
                // The keyboard is hidden when switching to favorites or reposts, which have no
                // comment input.
                CommonUtils.hideSoftInput(context, socialLayout?.windowToken)
                selectedTab = 2
            }
            3 -> {
                CommonUtils.hideSoftInput(context, socialLayout?.windowToken)
                selectedTab = 3
            }
        }
        // The text and drawing comment inputs show only on tab 1.
        socialController?.setTextCommentVisibility(tab == 1)
        socialController?.setDrawCommentVisibility(tab == 1)

        // For example, going from tab 1 to tab 3 shows page 2 with a smooth scroll, while tapping
        // the tab already shown jumps without animation; onPageSelected then sets selectedTab to
        // page + 1 again.
        binding?.viewPager?.setCurrentItem(tab - 1, selectedTab != previousTab)

        updateTabSelection()
        return Enums.PanelClickResult.SUCCESS
    }

    fun updateCommentTab() {
        commentTab?.let { tab ->
            context?.let { ctx ->
                if (commentsEnabled) {
                    tab.setTextViewVisibility(View.VISIBLE)
                    tab.setIcon(ColorResolver.getDrawable(ctx, R.drawable.ic_comments))
                    tab.contentDescription = resources.getString(R.string.comments)
                } else {
                    tab.setTextViewVisibility(View.GONE)
                    tab.setIcon(ColorResolver.getDrawable(ctx, R.drawable.ic_blocked_comments))
                    tab.contentDescription = resources.getString(R.string.comments_are_turned_off)
                }
                commentTab?.defaultColorRes = if (commentsEnabled) R.color.bottom_tab_color_deep else R.color.bottom_tab_color_dim
            }
        }
    }

    /**
     * Each call makes a new controller for the item's id, adds it to controllers and makes it
     * detailController, then requests the detail URL built from that id.
     */
    fun loadArtworkDetail(item: ArtworkItem?) {
        val controller = ArtworkController(context, item?.id, true)
        controllers.add(controller)
        detailController = controller
        // The detail answer refreshes the artwork the tabs show and whether it takes comments.
        controller.setRequestListener(object : com.sec.penup.controller.RequestListener2 {
            override fun onRequestSuccess(i: Int, obj: Any?, url: Url?, response: app.cache.ApiResponse?) {
                // A success without a result is ignored, and errors are ignored too, so the
                // current comment state stays.
                val result = response?.result ?: return
                artworkItem = ArtworkItem(result)
                commentsEnabled = artworkItem!!.isCommentable
                updateCommentTab()
            }

            override fun onRequestError(i: Int, obj: Any?, error: com.sec.penup.controller.BaseController.Error?, str: String?) {}
        })
        detailController?.let { c ->
            c.startRequest(1, Url.withAppendedId(Artwork.DETAIL_URL, c.id))
        }
    }

    companion object {
        @JvmField
        val TAG: String = ArtworkDetailTabFragment::class.java.canonicalName ?: "ArtworkPageDetailTabLayout"
    }
}
