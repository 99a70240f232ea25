/*
 * Hosts a two-page ViewPager2 (comments, then favorites) under a bottom bar with two tabs numbered
 * 1 and 2, which map to pages 0 and 1. selectedTab is kept in step in both directions: selectTab
 * moves the pager, and the page change callback writes the tab back. onCreateView inflates the
 * binding. onViewCreated builds the pager adapter and tab views and wires their listeners.
 * onDestroyView unregisters the callback and drops every view reference, so the next view creation
 * starts again.
 */
package com.sec.penup.ui.beltevan.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.web.SignInManager
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.sdk.pen.setting.quicktool.IndexedOnClickListener
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.databinding.FragmentPageDetailTabLayoutBinding
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artwork.social.BaseSocialTabLayout
import com.sec.penup.ui.artwork.social.SocialCommentFragment
import com.sec.penup.ui.artwork.social.SocialPagerAdapter
import com.sec.penup.ui.coloring.ColoringActivityCallback
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import compat.ColorResolver
import java.util.concurrent.atomic.AtomicInteger

class BelteVanPageDetailTabLayoutFragment : BaseSocialTabLayout() {
    var viewState: Int = 0
    var currentPanel: ColoringActivityCallback? = null
    /** The app bar's last vertical offset (AppBarOffsetListener records it). */
    @JvmField val offsetHolder = AtomicInteger(0)

    var binding: FragmentPageDetailTabLayoutBinding? = null
    var pageItem: BelteVanPageItem? = null
    var pagerAdapter: SocialPagerAdapter? = null
    var tabContainer: LinearLayout? = null

    val tabClickListener = IndexedOnClickListener(this, 28)

    // Page 0 is tab 1 (comments), page 1 tab 2: the tab row follows the page shown.
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedTab = position + 1
            updateTabSelection()
        }
    }

    /**
     * Child accounts return at once: the tab does not change and the counts are not updated. With
     * resetToComments, the comments tab is forced first. The counts are updated even if selectTab
     * fails for lack of network.
     */
    fun bindPageItem(belteVanPageItem: BelteVanPageItem, resetToComments: Boolean) {
        if (SignInManager.getInstance(CommonUtils.getInstance().applicationContext).isChild()) {
            return
        }
        if (resetToComments) {
            selectedTab = 1
            refreshTabs()
        }
        selectTab(selectedTab)

        BaseSocialTabLayout.updateCounts(this, belteVanPageItem.commentCount, belteVanPageItem.favoriteCount)

    }

    /**
     * The callback is unregistered and the adapter detached before binding is cleared, because
     * binding is the only path to the pager. Clearing pagerAdapter makes the next onViewCreated
     * build a new one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tabContainer = null
        currentPanel = null
        binding?.viewPager?.unregisterOnPageChangeCallback(this.pageChangeCallback)
        binding?.viewPager?.setAdapter(null)
        pagerAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding comes from onCreateView. Without it, neither the pager nor tabContainer is set
        // up.
        if (binding != null) {
            val e = binding!!.viewPager
            tabContainer = binding!!.detailTabHandle.root

            // Set up once per view. An offscreen limit of 1 keeps the other page alive. With user
            // input off, pages change only through selectTab.
            if (pagerAdapter == null) {
                pagerAdapter = SocialPagerAdapter(this, this)
                e.setAdapter(pagerAdapter)
                e.setOffscreenPageLimit(1)
                e.registerOnPageChangeCallback(this.pageChangeCallback)
                e.setUserInputEnabled(false)

                // (the SESL RecyclerView's pen selection switch, seslSetPenSelectionEnabled(false): the androidx RecyclerView has none)
            }

            (pagerAdapter?.findFragmentAt(0) as? SocialCommentFragment)?.commentHelper = socialController

            // Posted, so it runs on a later main-thread turn, after this method has finished.
            e.post(DispatchRunnable(this, 8))
        }
        if (tabContainer != null) {
            val container = tabContainer!!.findViewById<LinearLayout>(R.id.social_handle)
            container?.dividerPadding = resources.getDimensionPixelSize(R.dimen.artwork_detail_social_button_divider_padding)

            val bottomBar = tabContainer!!.findViewById<WinsetBottomBar>(R.id.social_bottom_bar)
            bottomBar?.let {
                // Old bar views are cleared so a recreated view does not add the tabs twice. The
                // tags 1 and 2 match the tab numbers selectTab takes.
                it.bottomBarLayout.removeAllViews()
                commentTab = WinsetBottomTabView(requireContext(), WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
                    setIcon(ColorResolver.getDrawable(context, R.drawable.ic_comments))
                    contentDescription = resources.getString(R.string.comments)
                    tag = 1
                }

                favoritesTab = WinsetBottomTabView(requireContext(), WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
                    setIcon(ColorResolver.getDrawable(context, R.drawable.penup_ic_artwork_favorite))
                    contentDescription = resources.getString(R.string.favorites_people)
                    tag = 2
                }
                it.addBarView(commentTab!!)
                it.addBarView(favoritesTab!!)
            }
        }

        // The tabs are refreshed before the click listeners and counts are applied to them.
        refreshTabs()

        commentTab?.setOnClickListener(tabClickListener)
        favoritesTab?.setOnClickListener(tabClickListener)

        // Without a page item, both counts show 0.
        BaseSocialTabLayout.updateCounts(this, pageItem?.commentCount ?: 0, pageItem?.favoriteCount ?: 0)
        updateTabSelection()
        BaseSocialTabLayout.applyLayoutStyle(binding?.detailTabHandleContainer)

        // A listener is added on each view creation, against the new app bar.
        binding?.appBarLayout?.apply {
            addOnOffsetChangedListener(AppBarOffsetListener(this@BelteVanPageDetailTabLayoutFragment))
        }

    }

    override val appBarLayout: AppBarLayout?
        get() = binding?.appBarLayout

    /**
     * With no network, a toast is shown and NETWORK_NOT_AVAILABLE is returned with nothing
     * changed. Tab 2 also hides the soft keyboard. The pager scrolls smoothly only when the tab
     * actually changed. Text and draw comment input stay visible only on tab 1.
     */
    fun selectTab(tabIndex: Int): Enums.PanelClickResult {
        val prevSelectedTab = selectedTab
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return Enums.PanelClickResult.NETWORK_NOT_AVAILABLE
        }
        when (tabIndex) {
            1 -> {
                selectedTab = 1
            }

            2 -> {
                CommonUtils.hideSoftInput(context, tabContainer?.windowToken)
                selectedTab = 2
            }
        }
        binding?.let {
            // The tab number minus one is the page: tab 2 shows page 1.
            it.viewPager.setCurrentItem(tabIndex - 1, selectedTab != prevSelectedTab)
        }
        socialController?.setTextCommentVisibility(tabIndex == 1)
        socialController?.setDrawCommentVisibility(tabIndex == 1)

        updateTabSelection()
        return Enums.PanelClickResult.SUCCESS
    }

    /**
     * Inflates with the fragment's own layoutInflater, not the inflater parameter. viewState
     * becomes 2 once the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewState = 2
        binding = FragmentPageDetailTabLayoutBinding.inflate(layoutInflater)
        return binding!!.rootCoordinator
    }

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so a fixed fallback name is used
         * then.
         */
        val TAG = BelteVanPageDetailTabLayoutFragment::class.java.canonicalName ?: "BelteVanPageDetailTabLayout"
    }
}
