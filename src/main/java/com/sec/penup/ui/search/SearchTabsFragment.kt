/*
 * Shows the search result pages in a ViewPager2 fed by SearchPagerAdapter, with a TabLayout bound
 * to it through TabLayoutMediator and two sub-tab text views wired to click listeners. onCreate
 * reads the login state once. onCreateView then removes any leftover child fragments, builds a
 * fresh adapter, restores saved tab positions and picks the opening page from the main tab state
 * held in artworksFragmentHolder. onSaveInstanceState writes the selected tab and the current
 * page's sub-tab position under the keys onCreateView reads back. Activity results and pending
 * Bixby states are passed on to the adapter's page fragments, and onDestroy detaches what
 * onCreateView registered.
 */
package com.sec.penup.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import welnetix.WelnetixStateListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.Enums.MainTabItems
import com.sec.penup.common.tools.AppHolder
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.post.ValueHolder
import com.sec.penup.winset.WinsetTabLayout
import databinding.SearchTabsBinding
import pager.PageCallback
import session.SessionManager
import state.MainTabState

class SearchTabsFragment : Fragment() {
    /**
     * Reassigned on every onCreateView, and onDestroy reads it as well.
     */
    lateinit var binding: SearchTabsBinding
    /**
     * Both are nullable: onCreateView styles the tab layout and wires the sub tabs only when they
     * are set.
     */
    var tabLayoutWrapper: WinsetTabLayout? = null
    var subTabContainer: LinearLayout? = null
    /**
     * Restored in onCreateView from the saved state, falling back to DEFAULT_TAB when a key is
     * absent.
     */
    var tabLayoutPosition = 0
    var subTabPosition = 0
    /**
     * Its value is read as a MainTabState, under the holder's lock, to choose the opening page.
     */
    var artworksFragmentHolder: ValueHolder? = null
    var artistsFragmentHolder: ValueHolder? = null
    /**
     * Read once in onCreate; it decides which page fragments get activity results and whether
     * pending states are handled.
     */
    var isLoggedIn = false
    var pagerAdapter: SearchPagerAdapter? = null
    val welnetixApi: BixbyApi = BixbyApi.getInstance()
    /**
     * Both are kept as fields so that onDestroy can remove the same instances onCreateView
     * registered.
     */
    val pageChangeCallback = PageCallback(this, 12)
    val tabSelectedListener = SearchTabSelectedListener(this)

    enum class TAB {
        ARTWORKS,
        ARTISTS,
        TAGS
    }

    /**
     * Passes the result to each adapter page that exists and is currently added. pageFragment and
     * listFragment always receive it, while artworkFragment and secondArtworkFragment receive it
     * only when the user is not logged in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        pagerAdapter?.let {
            if (!isLoggedIn) {
                it.artworkFragment?.let { menuFragment ->
                    if (menuFragment.isAdded) {
                        menuFragment.onActivityResult(requestCode, resultCode, intent)
                    }
                }
            }
            it.pageFragment?.let { artworksFragment ->
                if (artworksFragment.isAdded) {
                    artworksFragment.onActivityResult(
                        requestCode, resultCode, intent
                    )
                }
            }
            it.listFragment?.let { artistsFragment ->
                if (artistsFragment.isAdded) {
                    artistsFragment.onActivityResult(
                        requestCode, resultCode, intent
                    )
                }
            }
            if (!isLoggedIn) {
                it.secondArtworkFragment?.let { tagsFragment ->
                    if (tagsFragment.isAdded) {
                        tagsFragment.onActivityResult(requestCode, resultCode, intent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.debug(TAG, LogCategory.COMMON, "onCreate")
        // Keeps this instance across configuration changes, so isLoggedIn and the fields survive
        // while the view is rebuilt.
        retainInstance = true
        isLoggedIn = SessionManager.getInstance(AppHolder.getInstance().applicationContext).isLoggedIn()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.debug(TAG, LogCategory.COMMON, "onCreateView")
        binding = DataBindingUtil.inflate<SearchTabsBinding>(inflater, R.layout.fragment_search_tabs, container, false)
        if (savedInstanceState != null) {
            // These keys match the ones written in onSaveInstanceState.
            tabLayoutPosition = savedInstanceState.getInt(
                "key_tab_layout_position", DEFAULT_TAB
            )
            subTabPosition = savedInstanceState.getInt("key_sub_tab_position", DEFAULT_TAB)
        }
        pagerAdapter =
            SearchPagerAdapter(this, childFragmentManager, lifecycle)
        // Removes child fragments the manager brought back, so the new adapter creates its own
        // pages; commitAllowingStateLoss lets this run even after state has been saved.
        for (fragment in childFragmentManager.fragments) {
            childFragmentManager.beginTransaction().remove(fragment)
                .commitAllowingStateLoss()
        }
        binding.viewPager.apply {
            // The pager does not restore its own page state; the current item is set explicitly at
            // the end of this method instead.
            isSaveEnabled = false
            adapter = pagerAdapter
            pagerAdapter?.let {
                // Keeps every other page alive beside the visible one; for example, three tabs
                // give a limit of 2, so all three pages stay created.
                offscreenPageLimit = it.tabs.size - 1
            }
            registerOnPageChangeCallback(
                pageChangeCallback
            )
        }
        tabLayoutWrapper?.tabLayout?.apply {
            seslSetSubTabStyle()
            tabMode = TabLayout.MODE_SCROLLABLE
            tabLayoutWrapper?.setLineWidth(
                this@SearchTabsFragment.resources.getDimensionPixelOffset(R.dimen.search_tablayout_linewidth)
            )
            tabLayoutWrapper?.setTabMargin(
                this@SearchTabsFragment.resources.getDimensionPixelSize(
                    R.dimen.winset_public_margin_large
                ), this@SearchTabsFragment.resources.getDimensionPixelSize(R.dimen.winset_public_margin_large)
            )
            // Builds one tab per adapter page and keeps tab selection and pager position in step.
            TabLayoutMediator(
                this, binding.viewPager, SearchTabConfigurationStrategy(this@SearchTabsFragment, 2)
            ).attach()
            // Restores the tab that was selected before the view was recreated.
            tabLayoutWrapper?.setTabLayoutPosition(tabLayoutPosition)
            tabLayoutWrapper?.tabLayout?.addOnTabSelectedListener(tabSelectedListener)
        }
        subTabContainer?.apply {
            // Sub-tab clicks map the artworks tab to 0 and the artists tab to 1. The artists
            // listener is attached only when the artworks tab view is found.
            findViewById<TextView>(R.id.search_artworks_tab)?.let { artworksTab ->
                artworksTab.setOnClickListener(SearchTabClickListener(this@SearchTabsFragment, 0))
                subTabContainer?.findViewById<TextView>(R.id.search_artists_tab)
                    ?.setOnClickListener(SearchTabClickListener(this@SearchTabsFragment, 1))
            }
        }

        // Open the page that belongs to the main tab the search was started from
        if (artworksFragmentHolder?.let {
                // The comparison ends in == true, so a null holder falls through to the else
                // branch and page 0 opens.
                synchronized(it) {
                    (it.value as MainTabState).selectedTab == MainTabItems.COLORING.ordinal
                }
            } == true
        ) {
            binding.viewPager.setCurrentItem(1)
        } else if (artworksFragmentHolder?.let {
                synchronized(it) {
                    (it.value as MainTabState).selectedTab == MainTabItems.LIVE_DRAWING.ordinal
                }
            } == true
        ) {
            binding.viewPager.setCurrentItem(2)
        } else {
            binding.viewPager.setCurrentItem(0)
        }
        return binding.root
    }

    /**
     * Unregisters the listener and callback added in onCreateView and detaches the adapter from
     * the pager.
     */
    override fun onDestroy() {
        super.onDestroy()
        tabLayoutWrapper?.tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.adapter = null
        binding.viewPager.isSaveEnabled = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A negative position is not saved, so the restore uses DEFAULT_TAB for that key.
        if (tabPosition >= 0) {
            outState.putInt("key_tab_layout_position", tabPosition)
        }
        if (currentSubTabPosition >= 0) {
            outState.putInt("key_sub_tab_position", currentSubTabPosition)
        }
    }

    /**
     * Falls back to 0 when no tab layout is set; selectedTabPosition itself gives -1 when no tab
     * is selected.
     */
    val tabPosition: Int
        get() = tabLayoutWrapper?.tabLayout?.selectedTabPosition ?: 0

    /**
     * Treats the order of childFragmentManager.fragments as the tab order. Example: with
     * tabPosition 2 and only two child fragments, the size check returns DEFAULT_TAB; a fragment
     * that is not a SearchBaseFragment also gives DEFAULT_TAB.
     */
    val currentSubTabPosition: Int
        get() {
            if (tabPosition == -1) {
                LogUtil.debug(TAG, LogCategory.COMMON, "tabLayoutPosition is invalid")
                return DEFAULT_TAB
            } else if (childFragmentManager.fragments.size <= tabPosition) {
                return DEFAULT_TAB
            }
            val subTabFragment = childFragmentManager.fragments[tabPosition]
            return if (subTabFragment is SearchBaseFragment) {
                subTabFragment.refreshLayoutPosition
            } else DEFAULT_TAB
        }

    /**
     * Handles the state only when the user is logged out and all three page fragments exist. In
     * that case it builds one SearchPendingStateHandler over them and starts it; otherwise it only
     * logs.
     */
    fun handlePendingState(state: State) {
        LogUtil.debug(
            TAG,
            LogCategory.COMMON,
            "setPendingStateHandler : " + state.stateId
        )
        pagerAdapter?.let { pagerAdapter ->
            if (!isLoggedIn) {
                val artistFragment = pagerAdapter.artistFragment
                val artworkFragment = pagerAdapter.artworkFragment
                val tagFragment = pagerAdapter.tagFragment
                if (artistFragment != null && artworkFragment != null && tagFragment != null) {
                    // The handler receives the pages in the order artist, artwork, tag.
                    val fragments = arrayOf<WelnetixStateListener>(
                        artistFragment,
                        artworkFragment,
                        tagFragment
                    )
                    val welnetixStateHandler =
                        SearchPendingStateHandler(state, this, pagerAdapter, fragments)
                    // All three pages share one handler and have pendingWelnetixAction cleared before
                    // start(), so each page already holds the handler when it runs.
                    pagerAdapter.artworkFragment?.let { menuFragment ->
                        menuFragment.pendingWelnetixAction = false
                        menuFragment.pendingStateHandler = welnetixStateHandler
                    }
                    pagerAdapter.tagFragment?.let { tagsFragment ->
                        tagsFragment.pendingWelnetixAction = false
                        tagsFragment.pendingStateHandler = welnetixStateHandler
                    }
                    pagerAdapter.artistFragment?.let { searchArtistsFragment ->
                        searchArtistsFragment.pendingWelnetixAction = false
                        searchArtistsFragment.pendingStateHandler = welnetixStateHandler
                    }
                    welnetixStateHandler.start()
                    return
                }
            }
            // Reached both when logged in and when any of the three fragments is missing.
            LogUtil.debug(
                TAG, LogCategory.COMMON,
                "PagerAdapter or SearchFragments are null"
            )
        }
    }

    companion object {
        /**
         * Fallback for both restored positions and the sub-tab position lookup.
         */
        const val DEFAULT_TAB = 0
        private const val TAG = "com.sec.penup.ui.search.SearchTabsFragment"
    }
}
