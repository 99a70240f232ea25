package androidx.compose.ui.node

import androidx.core.os.bundleOf
import com.samsung.android.sdk.bixby.data.State
import com.google.gson.Gson
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.initial.MultiTargetHandler
import com.sec.penup.ui.search.constants.SearchAreaType
import com.sec.penup.ui.search.initial.SearchHistoryFragment
import com.sec.penup.ui.search.initial.SearchInitialFragment
import com.sec.penup.ui.search.result.SearchTabsFragment
import app.search.SearchAppBarUpdater
import app.search2.BaseSearchFragment
import app.search.ui.InteropLayoutHolder
import searchmain.SearchMainController
import searchstate.SearchUiState

/**
 * The search screen's state holder: b the activity, c its UI state, d the layout holder around the
 * search bar, e the main area (initial fragment or result tabs), f the search bar, g the toolbar
 * holder, h..k the listeners the parts call back through. The activity fills d..g in onCreate and
 * clears them in onDestroy.
 */
class SearchScreenController(@JvmField val b: SearchActivity) {
    @JvmField val c: Any = SearchUiState()
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = MultiTargetHandler(this, 0)
    @JvmField var i: Any? = null
    @JvmField var j: Any? = DataObserverAdapter(this, 0)
    @JvmField var k: Any? = DelegateHolder(this, 0)

    /**
     * True while the main area shows the result tabs, null before the main area exists.
     */
    fun e(): Boolean? {
        val controller = e as SearchMainController? ?: return null
        return controller.fragmentManager().findFragmentById(R.id.search_main) is SearchTabsFragment
    }

    /**
     * Leaves the results for the initial fragment.
     */
    fun f() {
        val controller = e as SearchMainController? ?: return
        synchronized(this) {
            (c as SearchUiState).lastSearchText = null
        }
        controller.fragmentManager().beginTransaction()
            .replace(R.id.search_main, SearchInitialFragment(), "search_initial_fragment")
            .commit()
        controller.setMainType(SearchAreaType.INITIAL_FRAGMENT)
        k(true)
    }

    /**
     * Searches for keyword: remembers it and shows the result tabs for it.
     * With welnetixSearch (the recent-searches setting, FeatureFlags) the keyword is kept in the
     * search history too. An empty keyword does nothing.
     */
    fun h(keyword: String?, fromHistory: Boolean, welnetixSearch: Boolean, state: State? = null) {
        if (keyword.isNullOrBlank()) {
            return
        }
        synchronized(this) {
            (c as SearchUiState).lastSearchText = keyword
        }
        if (welnetixSearch) {
            // The newest keyword moves to the front without repeats, and the history keeps five.
            val history = SearchHistoryFragment.getHistoryList()
            history.remove(keyword.trim())
            history.add(0, keyword.trim())
            while (history.size > 5) {
                history.removeAt(history.size - 1)
            }
            PreferenceRegistry.searchHistoryPreferences.putString("key_search_history", Gson().toJson(history))
        }
        val controller = e as SearchMainController? ?: return
        val fm = controller.fragmentManager()
        val current = fm.findFragmentById(R.id.search_main)
        if (current !is SearchTabsFragment) {
            // The result pages take the keyword from the tabs fragment (the pager adapter's setKeyword), and
            // the state from its arguments once they exist (the pager adapter's initFragments).
            fm.beginTransaction()
                .replace(R.id.search_main, SearchTabsFragment().also {
                    it.query = keyword.trim()
                    it.arguments = bundleOf("SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE" to state)
                }, "search_result_fragment")
                .commitNow()
        } else {
            // Results already shown: each page that is up searches again for the new keyword.
            current.query = keyword.trim()
            current.pagerAdapter?.setKeyword(current.query)
            for (page in current.childFragmentManager.fragments) {
                if (page is BaseSearchFragment && page.isAdded) {
                    page.requestSearch2()
                }
            }
        }
        controller.setMainType(SearchAreaType.TABS_FRAGMENT)
        if (state != null) {
            (fm.findFragmentById(R.id.search_main) as? SearchTabsFragment)?.handlePendingState(state)
        }
        k(true)
    }

    /**
     * Lays out the app bar again after the layout pass; expand also expands it.
     */
    fun k(expand: Boolean) {
        (d as InteropLayoutHolder?)?.binding?.appBarLayout?.post(SearchAppBarUpdater(this, expand, 0))
    }

    companion object {
        /**
         * h with its defaults: bit 16 of mask leaves state out (null).
         */
        @JvmStatic
        fun h(owner: SearchScreenController, keyword: String?, fromHistory: Boolean, welnetixSearch: Boolean, state: State?, mask: Int) {
            owner.h(keyword, fromHistory, welnetixSearch, if (mask and 16 != 0) null else state)
        }
    }
}
