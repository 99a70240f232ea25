/*
 * Base for search result screens that host a result list as a child fragment and switch between a
 * result view and a no-result view. onCreate attaches the subclass's list fragment, onCreateView
 * hides both views, and onActivityCreated calls requestSearch2, which marks the search SEARCHING
 * when the network is up. The answer arrives in onSearchAnswer, which asks the subclass for a
 * count and for fetchResults. setStatus then shows one view or the other and reapplies the stored
 * bottom padding. The popular and newest tabs, once bound with bindTabViews, restyle through
 * selectTab and restart the search when the choice changes.
 */
package app.search2

import android.view.GestureDetector
import app.comment.list.ControllerListFragment
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsTracker
import app.welnetix.Readyable
import app.cache.ApiResponse
import app.comment.list.BaseListAdapter
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.dialog.ResultCallback
import com.sec.penup.ui.search.constants.SearchStatus
import com.sec.penup.ui.search.result.SearchTabsPendingStateHandler
import com.sec.penup.ui.widget.RoundedLinearLayout
import com.sec.penup.winset.WinsetAppBarLayout
import com.sec.penup.winset.WinsetNoResultFoundView

/**
 * Abstract base for search result fragments.
 * Contains shared lifecycle, tab management and no-result handling.
 */
abstract class BaseSearchFragment : Fragment(), Readyable {

    abstract fun getAdapter(): BaseListAdapter?
    abstract fun createResultFragment(): Fragment
    abstract fun shouldShowTabs(): Boolean
    abstract fun onTabSelected(selectedTab: Int)
    /**
     * Hands a loaded answer to the list; returning true is the only way onSearchAnswer reaches
     * HAS_RESULT.
     */
    abstract fun fetchResults(taskId: Int, extra: Any?, url: Url, result: ApiResponse): Boolean
    abstract fun getResultCount(result: ApiResponse): Int
    /**
     * Consulted only when the count is zero: a loadable url still goes to fetchResults instead of
     * the no-result view.
     */
    abstract fun isLoadable(url: Url): Boolean

    protected lateinit var resultView: View
    protected lateinit var noResultView: WinsetNoResultFoundView
    protected lateinit var noResultLayout: RoundedLinearLayout
    protected var tabLayout: LinearLayout? = null
    protected lateinit var newestTab: TextView
    protected lateinit var popularTab: TextView
    /**
     * Last padding given to setBottomPadding, kept so setStatus can reapply it whenever the
     * no-result view appears.
     */
    private var bottomPadding: Int = 0
    /**
     * 0 is the popular tab and any other value the newest tab; starts on popular.
     */
    var selectedTab: Int = 0
    open var query: String = ""
    var status: SearchStatus? = null
        private set
    open var resultAdapter: SearchTabsPendingStateHandler? = null
    var ready = false
    /**
     * Overwritten with the count from getResultCount on each answer that reaches it.
     */
    open var page = 0
    /**
     * Set in onCreate from the sign-in manager's isChild; when true, updateTabVisibility keeps the
     * tabs hidden.
     */
    protected var guestMode = false
    val resultCallback = ResultCallback(this, 17)

    // The page's result list: the child fragment onCreate puts at R.id.result_view.
    var listController: ControllerListFragment<*>? = null

    // The tap detector the search tabs pager hands every page.
    open var gestureDetector: GestureDetector? = null

    /**
     * Without network only a toast is shown and status stays as it was; otherwise status becomes
     * SEARCHING and a progress dialog opens. The base version sends no request itself.
     */
    open fun requestSearch2() {
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
        } else {
            status = SearchStatus.SEARCHING
            ProgressAndAccountHelpers.showProgressDialog(activity, true)
        }
    }

    fun selectTab(tab: Int) {
        // The tab views are lateinit and set only by bindTabViews, so styling is skipped with a
        // warning before then; the selection change below still runs.
        if (this::popularTab.isInitialized && this::newestTab.isInitialized) {
            val resources = activity?.resources ?: popularTab.resources
            if (tab == 0) {
                popularTab.setTextAppearance(R.style.TextAppearance_TabLayoutTitle_Selected)
                newestTab.setTextAppearance(R.style.TextAppearance_TabLayoutTitle)
                // Index strings are built from position and total: 1 of 2 for popular, 2 of 2 for
                // newest.
                setTabDescription(popularTab, true, resources.getString(R.string.popular), resources.getString(R.string.tab_index, 1, 2))
                setTabDescription(newestTab, false, resources.getString(R.string.newest), resources.getString(R.string.tab_index, 2, 2))
            } else {
                popularTab.setTextAppearance(R.style.TextAppearance_TabLayoutTitle)
                newestTab.setTextAppearance(R.style.TextAppearance_TabLayoutTitle_Selected)
                setTabDescription(popularTab, false, resources.getString(R.string.popular), resources.getString(R.string.tab_index, 1, 2))
                setTabDescription(newestTab, true, resources.getString(R.string.newest), resources.getString(R.string.tab_index, 2, 2))
            }
            AccessibilityUtils.highlightButtonInAccessibilityMode(context, popularTab)
            AccessibilityUtils.highlightButtonInAccessibilityMode(context, newestTab)
        } else {
            PLog.logWarning(TAG, PLog.LogCategory.COMMON, "Tabs not initialized yet")
        }
        // Re-selecting the current tab only restyles; a different tab empties the adapter,
        // restarts the search, tells the subclass and reports a screen name such as the class name
        // plus _1.
        if (selectedTab != tab) {
            selectedTab = tab
            val adapter: BaseListAdapter? = getAdapter()
            if (adapter != null) {
                adapter.clearItems()
                adapter.notifyDataSetChanged()
            }
            requestSearch2()
            onTabSelected(tab)
            AnalyticsTracker.sendScreenName(activity, javaClass.name.trim { it <= ' ' } + '_' + selectedTab, null)
        }
    }

    private fun setTabDescription(view: View, selected: Boolean, label: String, indexText: String) {
        val resources = activity?.resources ?: popularTab.resources
        // The selected prefix comes first, so the chosen tab reads selected, tab, label, index and
        // the other reads tab, label, index, all from the app's strings.
        var description = ""
        if (selected) {
            description = description + resources.getString(R.string.selected) + ", "
        }
        description = description + resources.getString(R.string.tab) + ", " + label + ", " + indexText
        AccessibilityUtils.setAccessibilityLabel(view, description)
    }

    fun bindTabViews(tabPopularNewestLayout: LinearLayout) {
        tabLayout = tabPopularNewestLayout
        popularTab = tabPopularNewestLayout.findViewById(R.id.tab_popular)
        newestTab = tabPopularNewestLayout.findViewById(R.id.tab_newest)
    }

    /**
     * Needs onCreateView to have run, since noResultView is lateinit. The padding is stored every
     * time but applied to the bottom of noResultLayout only while the no-result view shows.
     */
    fun setBottomPadding(padding: Int) {
        bottomPadding = padding
        if (noResultView.visibility == View.VISIBLE) {
            noResultLayout.setPadding(
                noResultLayout.paddingLeft,
                noResultLayout.paddingTop,
                noResultLayout.paddingRight,
                padding
            )
        }
    }

    override fun isReady(): Boolean = ready

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First search request for the page, made once the hosting activity exists.
        requestSearch2()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val appBar = activity?.findViewById<WinsetAppBarLayout?>(R.id.app_bar_layout)
        val appBarHeight = appBar?.height ?: 0
        // Keeps the no-result area filling the screen below the app bar: a 2000 px screen with a
        // 150 px bar gives 1850; with no app bar found it takes the full height.
        noResultLayout.layoutParams.height = UiUtils.getScreenHeight(activity) - appBarHeight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment is not recreated on configuration changes, so this setup and its
        // child transaction are not repeated on rotation.
        retainInstance = true
        status = SearchStatus.IDLE
        guestMode = SignInManager.getInstance(PenUpApp.getInstance().applicationContext).isChild()
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val resultFragment = createResultFragment()
        // Null when the subclass's fragment is not a ControllerListFragment.
        listController = resultFragment as? ControllerListFragment<*>
        fragmentTransaction.replace(R.id.result_view, resultFragment, null)
        fragmentTransaction.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewGroup = inflater.inflate(R.layout.search_artwork_fragment, container, false)
        resultView = viewGroup.findViewById(R.id.result_view)
        noResultView = viewGroup.findViewById(R.id.search_no_result)
        noResultLayout = viewGroup.findViewById(R.id.search_no_result_layout)
        val appBarLayout: WinsetAppBarLayout? = activity?.findViewById(R.id.app_bar_layout)
        val appBarHeight = appBarLayout?.height ?: 0
        noResultLayout.layoutParams.height =
            UiUtils.getScreenHeight(activity) - appBarHeight
        // Both views start hidden; only setStatus shows one of them.
        resultView.visibility = View.GONE
        noResultView.visibility = View.GONE
        return viewGroup
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.sendScreenName(activity, javaClass.name.trim { it <= ' ' } + '_' + selectedTab, null)
    }

    fun updateTabVisibility() {
        // Tabs show only when the subclass wants them and the user is not in guest mode.
        tabLayout?.visibility = if (shouldShowTabs() && !guestMode) View.VISIBLE else View.GONE
        // The same tab is passed again, so this only refreshes styling and accessibility labels
        // without a new search.
        if (tabLayout?.visibility == View.VISIBLE) selectTab(selectedTab)
    }

    /**
     * The page's answer (resultCallback): page becomes its result count; none at all (not a later page)
     * shows the no-result view, otherwise the list takes it (fetchResults) and shows. A pending
     * Welnetix state is handled once every page is ready.
     */
    fun onSearchAnswer(requestId: Int, tag: Any?, url: Url?, response: ApiResponse?) {
        androidx.databinding.SharedUtils.w()
        if (isVisible) {
            androidx.databinding.SharedUtils.S0(activity, false)
        }
        // Without an activity or a result the answer is dropped and status keeps its previous
        // value, such as SEARCHING.
        if (activity == null || response?.result == null) {
            return
        }
        page = getResultCount(response)
        // Example: zero items with a null url gives HAS_NO_RESULT, while zero items with a
        // loadable url goes to fetchResults instead.
        if (page == 0 && (url == null || !isLoadable(url))) {
            setStatus(SearchStatus.HAS_NO_RESULT)
        } else {
            setStatus(if (url != null && fetchResults(requestId, tag, url, response)) SearchStatus.HAS_RESULT else SearchStatus.IDLE)
        }
        // ready, which isReady reports, is set only when a pending-state handler is attached.
        resultAdapter?.let {
            ready = true
            it.handlePendingState()
        }
    }

    protected open fun setStatus(newStatus: SearchStatus) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "${status?.name} -> ${newStatus.name}")
        status = newStatus
        // Every status other than HAS_RESULT, IDLE included, shows the no-result view and hides
        // the list.
        val hasResult = newStatus == SearchStatus.HAS_RESULT
        resultView.visibility = if (hasResult) View.VISIBLE else View.GONE
        noResultView.visibility = if (hasResult) View.GONE else View.VISIBLE
        if (!hasResult) setBottomPadding(bottomPadding)
    }

    companion object {
        private const val TAG = "sc.a"
        const val DEFAULT_INDEX = 0
    }
}
