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
 * The search screen's state holder: the activity, its UI state, the layout holder around the
 * search bar, the main area's controller (initial fragment or result tabs), the search bar, the
 * toolbar holder, and the listeners the parts call back through. The activity fills layoutHolder,
 * mainController, searchBar and toolbarHolder in onCreate and clears them in onDestroy.
 */
class SearchScreenController(@JvmField val activity: SearchActivity) {
    @JvmField val uiState: Any = SearchUiState()
    @JvmField var layoutHolder: Any? = null
    @JvmField var mainController: Any? = null
    @JvmField var searchBar: Any? = null
    @JvmField var toolbarHolder: Any? = null
    @JvmField var initialHandler: Any? = MultiTargetHandler(this, 0)
    @JvmField var belteVanListener: Any? = null
    @JvmField var mainScreen: Any? = DataObserverAdapter(this, 0)
    @JvmField var delegateHolder: Any? = DelegateHolder(this, 0)

    /**
     * True while the main area shows the result tabs, null before the main area exists.
     */
    fun showsResults(): Boolean? {
        val controller = mainController as SearchMainController? ?: return null
        return controller.fragmentManager().findFragmentById(R.id.search_main) is SearchTabsFragment
    }

    /**
     * Leaves the results for the initial fragment.
     */
    fun showInitial() {
        val controller = mainController as SearchMainController? ?: return
        synchronized(this) {
            (uiState as SearchUiState).lastSearchText = null
        }
        controller.fragmentManager().beginTransaction()
            .replace(R.id.search_main, SearchInitialFragment(), "search_initial_fragment")
            .commit()
        controller.setMainType(SearchAreaType.INITIAL_FRAGMENT)
        relayoutAppBar(true)
    }

    /**
     * Searches for keyword: remembers it and shows the result tabs for it.
     * With welnetixSearch (the recent-searches setting, FeatureFlags) the keyword is kept in the
     * search history too. An empty keyword does nothing.
     */
    fun search(keyword: String?, fromHistory: Boolean, welnetixSearch: Boolean, state: State? = null) {
        if (keyword.isNullOrBlank()) {
            return
        }
        synchronized(this) {
            (uiState as SearchUiState).lastSearchText = keyword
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
        val controller = mainController as SearchMainController? ?: return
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
        relayoutAppBar(true)
    }

    /**
     * Lays out the app bar again after the layout pass; expand also expands it.
     */
    fun relayoutAppBar(expand: Boolean) {
        (layoutHolder as InteropLayoutHolder?)?.binding?.appBarLayout?.post(SearchAppBarUpdater(this, expand, 0))
    }

    companion object {
        /**
         * search with its defaults: bit 16 of mask leaves state out (null).
         */
        @JvmStatic
        fun searchWithMask(owner: SearchScreenController, keyword: String?, fromHistory: Boolean, welnetixSearch: Boolean, state: State?, mask: Int) {
            owner.search(keyword, fromHistory, welnetixSearch, if (mask and 16 != 0) null else state)
        }
    }
}
