/*
 * Hosts the social panel of a coloring page: a ViewPager2 with a comments page and a favorites
 * page, driven by a bottom bar with two tabs. Tab numbers start at 1 and pager positions at 0. Bar
 * clicks, page changes and bindPageItem all go through selectTab, which checks the network, moves
 * the pager and toggles the comment inputs. binding, pagerAdapter and the page callback belong to
 * the view and are released in onDestroyView. App bar offsets are forwarded to coloringListener to
 * turn refresh on or off.
 */
package com.sec.penup.ui.coloring.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.sec.penup.R
import com.sec.penup.common.Enums.PanelClickResult
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.databinding.FragmentPageDetailTabLayoutBinding
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout
import com.sec.penup.ui.artwork.social.SocialCommentFragment
import com.sec.penup.ui.artwork.social.SocialPagerAdapter
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import app.web.SignInManager

class ColoringPageSocialTabFragment : BaseSocialTabLayout() {
    private var pagerAdapter: SocialPagerAdapter? = null
    /**
     * Read in onViewCreated for the initial counts; if it is not set by then, both counts show 0.
     */
    var pageItem: ColoringPageItem? = null
    var tabIndex = 0
    var isExpanded = false
    private var socialView: LinearLayout? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPageDetailTabLayoutBinding? = null
    var coloringListener: ColoringActivityCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        tabIndex = 2
        binding = FragmentPageDetailTabLayoutBinding.inflate(layoutInflater)
        return binding?.root
    }

    /**
     * Unregistering the callback and clearing the adapter stops the old pager from calling back
     * into this fragment. Clearing pagerAdapter makes the next onViewCreated build a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        socialView = null
        coloringListener = null
        binding?.apply {
            with(viewPager) {
                unregisterOnPageChangeCallback(pageChangeCallback)
                adapter = null
            }
        }
        pagerAdapter = null
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            socialView = detailTabHandle.root
            with(viewPager) {
                // The pager is configured once per view. With two pages, an offscreen limit of 1
                // keeps the other page built. User swiping is disabled, so pages change only
                // through selectTab.
                if (pagerAdapter == null) {
                    pagerAdapter = SocialPagerAdapter(this@ColoringPageSocialTabFragment, this@ColoringPageSocialTabFragment)
                    adapter = pagerAdapter
                    offscreenPageLimit = 1
                    registerOnPageChangeCallback(pageChangeCallback)
                    isUserInputEnabled = false
                    // (the SESL RecyclerView's pen selection switch, seslSetPenSelectionEnabled(false): the androidx RecyclerView has none)
                }
                (pagerAdapter?.findFragmentAt(0) as? SocialCommentFragment)?.commentHelper =
                    socialController
                // Posting delays the selection until the pager has been laid out.
                post { selectTab(selectedTab) }
            }
        }

        socialView?.findViewById<LinearLayout>(R.id.social_handle)?.dividerPadding =
            resources.getDimensionPixelSize(R.dimen.artwork_detail_social_button_divider_padding)

        socialView
            ?.findViewById<WinsetBottomBar>(R.id.social_bottom_bar)
            ?.run {
                // Old tab views are cleared first so a recreated view does not add the tabs twice.
                bottomBarLayout.removeAllViews()
                commentTab =
                    WinsetBottomTabView(requireContext(), WinsetBottomTab.BottomTabType.ICON_TEXT)
                        .apply {
                            setIcon(ContextCompat.getDrawable(context, R.drawable.ic_comments))
                            contentDescription = resources.getString(R.string.comments)
                            // The tag is the tab number that onTabClickListener passes to
                            // selectTab.
                            tag = 1
                        }
                favoritesTab =
                    WinsetBottomTabView(requireContext(), WinsetBottomTab.BottomTabType.ICON_TEXT)
                        .apply {
                            setIcon(ContextCompat.getDrawable(context, R.drawable.penup_ic_artwork_favorite))
                            contentDescription = resources.getString(R.string.favorites_people)
                            tag = 2
                        }
                addBarView(commentTab!!)
                addBarView(favoritesTab!!)
            }

        refreshTabs()

        commentTab?.setOnClickListener(onTabClickListener)
        favoritesTab?.setOnClickListener(onTabClickListener)

        val commentCount = pageItem?.commentCount ?: 0
        val favoriteCount = pageItem?.favoriteCount ?: 0
        updateCounts(this, commentCount, favoriteCount)

        updateTabSelection()
        applyLayoutStyle(binding?.detailTabHandleContainer)

        // Refreshing is allowed only while the app bar is fully expanded (as on the live drawing page).
        binding?.appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> coloringListener?.onRefreshEnabled(verticalOffset == 0) },
        )
    }

    /**
     * Accounts flagged as child return at once, leaving the tabs and counts unchanged. A new page
     * resets the panel to the comments tab. Counts come from the argument; the pageItem field is
     * not updated here.
     */
    fun bindPageItem(
        pageItem: ColoringPageItem,
        isNewPage: Boolean,
    ) {
        if (SignInManager.getInstance(CommonUtils.getContext().applicationContext).isChild()) {
            return
        }
        if (isNewPage) {
            selectedTab = 1
            refreshTabs()
        }
        selectTab(selectedTab)
        updateCounts(this, pageItem.commentCount, pageItem.favoriteCount)
    }

    override val appBarLayout: AppBarLayout?
        get() = binding?.appBarLayout

    /**
     * With no network it shows a toast and returns before any state changes. For example,
     * selectTab(2) while on tab 1 hides the keyboard, sets selectedTab to 2, and scrolls the pager
     * smoothly to position 1. Selecting the current tab again jumps without animation.
     */
    fun selectTab(selectedTab: Int): PanelClickResult {
        val prevTab = this.selectedTab
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return PanelClickResult.NETWORK_NOT_AVAILABLE
        }

        when (selectedTab) {
            1 -> {
                this.selectedTab = 1
            }

            2 -> {
                CommonUtils.hideSoftInput(
                    context,
                    socialView?.windowToken,
                )
                this.selectedTab = 2
            }
        }

        binding?.viewPager?.setCurrentItem(selectedTab - 1, this.selectedTab != prevTab)
        // The text and drawing comment inputs are shown only on the comments tab.
        socialController?.setTextCommentVisibility(selectedTab == 1)
        socialController?.setDrawCommentVisibility(selectedTab == 1)
        updateTabSelection()

        return PanelClickResult.SUCCESS
    }

    private val pageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Maps the pager position back to a tab number and runs it through selectTab so the
            // comment inputs follow the page. When there is no network, selectedTab is already
            // updated but the rest of selectTab does not run.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Tab numbers start at 1, pager positions at 0.
                selectedTab = position + 1
                selectTab(selectedTab)
                updateTabSelection()
            }
        }

    private val onTabClickListener =
        View.OnClickListener { v ->
            val tab = v.tag as Int
            selectTab(tab)
        }
}
