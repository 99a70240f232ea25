/*
 * Builds and caches the search result page fragments for a view pager, and routes per-page calls
 * to the fragment behind each page. The page count and the mapping from position to fragment both
 * depend on tabsFragment.isRestricted. Unrestricted positions 0 to 4 map to artworksFragment,
 * tagsFragment, artistsFragment, artworksTypeFragment and fourthFragment, and any other position
 * maps to fifthFragment. Restricted positions 0 and 1 map to tagsFragment and artistsFragment.
 * getRecyclerView, scrollToTop and setPosition repeat the same mapping.
 */
package com.sec.penup.ui.search.result

import android.view.GestureDetector
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.artwork.TapGestureListener
import app.beltevan.search.BelteVanSearchFragment
import app.search.coloring.ColoringSearchFragment
import artistsearch.ArtistSearchFragment
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.search.result.artwork.SearchArtworkFragment
import pager.FragmentPageAdapter
import tagsearch.GestureHolderVc
import com.sec.penup.ui.common.recyclerview.ExRecyclerView

class SearchTabsPagerAdapter(
    private val tabsFragment: SearchTabsFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentPageAdapter(fragmentManager, lifecycle) {
    /**
     * The page count is fixed once, at construction, from one of two string arrays chosen by
     * isRestricted. getItemCount returns its size, so changing isRestricted later leaves the count
     * as it was.
     */
    val titles: List<String> =
        if (tabsFragment.isRestricted) {
            listOf(*tabsFragment.resources.getStringArray(R.array.search_result_for_child_account_array))
        } else {
            listOf(*tabsFragment.resources.getStringArray(R.array.search_result_for_all_array))
        }
    /**
     * createFragment sets this after the first initFragments call, so later pages reuse the
     * fragments built there instead of rebuilding them.
     */
    var initialized = false

    fun attachToLayout() {
        // This does nothing while tabHeader is null. Otherwise each fragment that already exists
        // binds to the header, and null fields are skipped.
        tabsFragment.tabHeader?.let { header ->
            tagsFragment?.bindTabViews(header)
            artistsFragment?.bindTabViews(header)
            artworksFragment?.bindTabViews(header)
            artworksTypeFragment?.bindTabViews(header)
            fourthFragment?.bindTabViews(header)
            fifthFragment?.bindTabViews(header)
        }
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * Each field stays null until initFragments or a fallback in restrictedLayout creates it. In
     * restricted mode, initFragments leaves all fields except tagsFragment and artistsFragment
     * null.
     */
    var artworksFragment: SearchArtworkFragment? = null
    var tagsFragment: ColoringSearchFragment? = null
    var artistsFragment: BelteVanSearchFragment? = null
    var artworksTypeFragment: SearchArtworkFragment? = null
    var fourthFragment: ArtistSearchFragment? = null
    var fifthFragment: GestureHolderVc? = null

    override fun createFragment(position: Int): Fragment {
        // initFragments must run before restrictedLayout, so that the ?: fallbacks there only
        // create fragments that initFragments skipped.
        if (!initialized) {
            initFragments()
            initialized = true
        }
        return restrictedLayout(position)
    }

    private fun restrictedLayout(position: Int): Fragment {
        // In restricted mode the comparison is against -1, which no page position equals. This
        // branch and the artworksTypeFragment and fourthFragment branches therefore match only
        // when unrestricted. For example, restricted position 0 falls through to the tagsFragment
        // branch.
        return if (position == if (tabsFragment.isRestricted) -1 else 0) {
            val fragment = artworksFragment ?: SearchArtworkFragment().also {
                it.searchType = 0
                artworksFragment = it
            }
            // Only the page at tabLayoutPosition receives subTabPosition as its selectedTab. The
            // other pages keep the selectedTab they already had.
            if (position == tabsFragment.tabLayoutPosition) {
                fragment.selectedTab = tabsFragment.subTabPosition
            }
            fragment
        } else if (position == if (tabsFragment.isRestricted) 0 else 1) {
            val fragment = tagsFragment ?: ColoringSearchFragment().also {
                tagsFragment = it
            }
            if (position == tabsFragment.tabLayoutPosition) {
                fragment.selectedTab = tabsFragment.subTabPosition
            }
            fragment
        } else if (position == if (tabsFragment.isRestricted) 1 else 2) {
            val fragment = artistsFragment ?: BelteVanSearchFragment().also {
                artistsFragment = it
            }
            if (position == tabsFragment.tabLayoutPosition) {
                fragment.selectedTab = tabsFragment.subTabPosition
            }
            fragment
        } else if (position == if (tabsFragment.isRestricted) -1 else 3) {
            val fragment = artworksTypeFragment ?: SearchArtworkFragment().also {
                it.searchType = 1
                artworksTypeFragment = it
            }
            if (position == tabsFragment.tabLayoutPosition) {
                fragment.selectedTab = tabsFragment.subTabPosition
            }
            fragment
        } else if (position == if (tabsFragment.isRestricted) -1 else 4) {
            // The fourthFragment and fifthFragment branches return their fragment without setting
            // selectedTab.
            fourthFragment ?: ArtistSearchFragment().also {
                fourthFragment = it
            }
        } else {
            // Any position not matched above lands here, for example unrestricted position 5 or
            // restricted position 2. A fragment created here gets no query or gesture detector
            // from initFragments.
            fifthFragment ?: GestureHolderVc().also {
                fifthFragment = it
            }
        }
    }

    private fun initFragments() {
        PLog.i(TAG, PLog.LogCategory.COMMON, "init")
        tagsFragment = ColoringSearchFragment()
        artistsFragment = BelteVanSearchFragment()
        // Restricted mode builds only tags and artists, and skips the Welnetix state.
        if (!tabsFragment.isRestricted) {
            artworksFragment = SearchArtworkFragment().apply { searchType = 0 }
            artworksTypeFragment = SearchArtworkFragment().apply { searchType = 1 }
            fourthFragment = ArtistSearchFragment()
            fifthFragment = GestureHolderVc()

            // The pending state is handed to tabsFragment after the unrestricted fragments exist,
            // but before they are bound to the header or given the query.
            tabsFragment.arguments?.getParcelable<State>("SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE")?.let {
                tabsFragment.handlePendingState(it)
            }
        }
        attachToLayout()
        // This runs after every fragment is created, so each non-null field receives the current
        // query.
        setKeyword(tabsFragment.query)

        // One detector instance is shared by every fragment that exists at this point. All of them
        // report to a TapGestureListener built around tabsFragment.
        val ges =
            GestureDetector(
                tabsFragment.context,
                TapGestureListener(
                    tabsFragment,
                    3,
                ),
            )
        tagsFragment?.gestureDetector = ges
        artistsFragment?.gestureDetector = ges
        artworksFragment?.gestureDetector = ges
        artworksTypeFragment?.gestureDetector = ges
        fourthFragment?.gestureDetector = ges
        fifthFragment?.gestureDetector = ges
    }

    /**
     * This returns null when the fragment behind the position has not been created or has no
     * listController. For example, unrestricted position 2 gives the artistsFragment list.
     */
    fun getRecyclerView(position: Int): ExRecyclerView? {
        if (position == if (tabsFragment.isRestricted) -1 else 0) {
            return artworksFragment?.listController?.recyclerView
        } else if (position == if (tabsFragment.isRestricted) 0 else 1) {
            return tagsFragment?.listController?.recyclerView
        } else if (position == if (tabsFragment.isRestricted) 1 else 2) {
            return artistsFragment?.listController?.recyclerView
        } else if (position == if (tabsFragment.isRestricted) -1 else 3) {
            return artworksTypeFragment?.listController?.recyclerView
        } else if (position == if (tabsFragment.isRestricted) -1 else 4) {
            return fourthFragment?.listController?.recyclerView
        } else {
            return fifthFragment?.listController?.recyclerView
        }
    }

    fun scrollToTop() {
        // The page falls back to 0 when either tabLayout is null. Page 0 then means tagsFragment
        // when restricted and artworksFragment when unrestricted.
        val pageIndex = tabsFragment.tabLayout?.tabLayout?.selectedTabPosition ?: 0
        if (pageIndex == if (tabsFragment.isRestricted) -1 else 0) {
            artworksFragment?.updateTabVisibility()
        } else if (pageIndex == if (tabsFragment.isRestricted) 0 else 1) {
            tagsFragment?.updateTabVisibility()
        } else if (pageIndex == if (tabsFragment.isRestricted) 1 else 2) {
            artistsFragment?.updateTabVisibility()
        } else if (pageIndex == if (tabsFragment.isRestricted) -1 else 3) {
            artworksTypeFragment?.updateTabVisibility()
        } else if (pageIndex == if (tabsFragment.isRestricted) -1 else 4) {
            fourthFragment?.updateTabVisibility()
        } else {
            fifthFragment?.updateTabVisibility()
        }
    }

    /**
     * position is not a page index. The page comes from the selected tab, and position is passed
     * to that page fragment's selectTab.
     */
    fun setPosition(position: Int) {
        val pageIndex = tabsFragment.tabLayout?.tabLayout?.selectedTabPosition ?: 0

        if (pageIndex == if (tabsFragment.isRestricted) -1 else 0) {
            artworksFragment?.selectTab(position)
        } else if (pageIndex == if (tabsFragment.isRestricted) 0 else 1) {
            tagsFragment?.selectTab(position)
        } else if (pageIndex == if (tabsFragment.isRestricted) 1 else 2) {
            artistsFragment?.selectTab(position)
        } else if (pageIndex == if (tabsFragment.isRestricted) -1 else 3) {
            artworksTypeFragment?.selectTab(position)
        } else if (pageIndex == if (tabsFragment.isRestricted) -1 else 4) {
            fourthFragment?.selectTab(position)
        } else {
            fifthFragment?.selectTab(position)
        }
    }

    /**
     * Fragments not yet created are skipped, so they miss this keyword.
     */
    fun setKeyword(keyword: String) {
        artworksFragment?.query = keyword
        tagsFragment?.query = keyword
        artistsFragment?.query = keyword
        artworksTypeFragment?.query = keyword
        fourthFragment?.query = keyword
        fifthFragment?.query = keyword
    }

    companion object {
        /**
         * This is the same tag string as in SearchTabsPendingStateHandler, so both classes log
         * under one tag.
         */
        private const val TAG = "com.sec.penup.ui.search.result.SearchTabsFragment"
    }
}
