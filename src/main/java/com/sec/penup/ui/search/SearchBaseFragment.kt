/*
 * Base for search screens with a popular tab and a latest tab. onCreate marks the status IDLE,
 * reads the restricted flag and places the subclass's result fragment into the result container.
 * onCreateView hides both the result and no-result views, wires the tab clicks and styles the
 * tabs. onActivityCreated then starts the first search. Subclasses supply the result fragment,
 * fetching, counts and URL support. setStatus decides which of the two views is visible.
 */
package com.sec.penup.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.internal.analytics.AnalyticsHelper
import com.sec.penup.winset.WinsetNoResultFoundView
import com.sec.penup.ui.search.interfaces.SearchGetter
import readiness.ReadyProvider
import readiness.ReadySynchronizer
import settings.SettingsHelper
import types.SearchType
import utils.DeviceUtils
import utils.Logger
import utils.NetworkChecker

abstract class SearchBaseFragment : Fragment(), ReadyProvider {
    companion object {
        /**
         * The latest tab has no constant and is passed as the literal 1.
         */
        const val TAB_POPULAR = 0
    }

    /**
     * In setStatus only HAS_RESULT shows the result view. IDLE, SEARCHING and HAS_NO_RESULT all
     * show the no-result view.
     */
    enum class Status { IDLE, SEARCHING, HAS_NO_RESULT, HAS_RESULT }

    var synchronizer: ReadySynchronizer? = null
    var pendingCount = 0
    var restricted = false
    private var status: Status? = null
    private lateinit var resultView: View
    private lateinit var noResultView: WinsetNoResultFoundView
    private lateinit var tabLayout: LinearLayout
    private lateinit var popularTab: TextView
    private lateinit var latestTab: TextView
    var selectedTab = TAB_POPULAR
    var ready = false
    val resultListener = SearchResultListener(this)
    override fun isReady(): Boolean = ready
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startSearch()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps selectedTab and status across configuration changes. onCreate,
        // with its replace, is not repeated for that reason.
        retainInstance = true
        status = Status.IDLE
        restricted = SettingsHelper.getInstance(PenUpApp.instance.applicationContext).isRestricted()
        childFragmentManager.commit {
            replace(R.id.result, createResultFragment())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131624328, container, false)
        resultView = view.findViewById(R.id.result)
        noResultView = view.findViewById(R.id.no_result_view)
        // Both views start hidden until a setStatus call shows exactly one of them.
        resultView.visibility = View.GONE
        noResultView.visibility = View.GONE
        tabLayout = view.findViewById(R.id.tab_view)
        popularTab = view.findViewById(R.id.tab_popular)
        popularTab.setOnClickListener(TabClickListener(this@SearchBaseFragment, TAB_POPULAR))
        latestTab = view.findViewById(R.id.tab_latest)
        latestTab.setOnClickListener(TabClickListener(this@SearchBaseFragment, 1))
        // Since selectedTab already equals the argument, the base selectTab returns at its first
        // check. updateTabs below applies the styling.
        this.selectTab(selectedTab)
        updateTabs(selectedTab)
        return view
    }

    /**
     * Any value other than TAB_POPULAR is styled as latest. The format arguments 1, 2 and 2, 2
     * give each tab's position out of two.
     */
    fun updateTabs(tab: Int) {
        if (tab == TAB_POPULAR) {
            popularTab.setTextAppearance(2132083729)
            latestTab.setTextAppearance(2132083728)
            applyTabDescription(popularTab, true, getString(2132018596), getString(2132019072, 1, 2))
            applyTabDescription(latestTab, false, getString(2132018154), getString(2132019072, 2, 2))
        } else {
            popularTab.setTextAppearance(2132083728)
            latestTab.setTextAppearance(2132083729)
            applyTabDescription(popularTab, false, getString(2132018596), getString(2132019072, 1, 2))
            applyTabDescription(latestTab, true, getString(2132018154), getString(2132019072, 2, 2))
        }
    }

    override fun onResume() {
        super.onResume()
        val name = this.javaClass.name
        // The event name is the trimmed class name, "_", and the tab index, for example a suffix
        // of "_0" for popular. selectTab sends the same form.
        AnalyticsHelper.sendEvent(this.activity, name.trim { it <= ' ' } + "_" + this.selectedTab, null)
    }

    val keyword: String
        get() {
            // Gives "" once detached. The cast throws ClassCastException if the host activity does
            // not implement SearchGetter.
            val activity = activity ?: return ""
            return (activity as SearchGetter).keyword
        }

    fun applyTabDescription(view: TextView, isSelected: Boolean, tabName: String, tabCount: String) {
        // The joined text is an optional selected marker, a fixed label, the tab name and the
        // position, separated by ", ".
        DeviceUtils.setAccessibilityText(view,
                (if (isSelected) getString(2132018870) + ", " else "") +
                        getString(2132019070) + ", " +
                        tabName + ", " +
                        tabCount)
    }

    open fun startSearch() {
        // When offline, the error is shown and the status is left as it was.
        if (!NetworkChecker.isConnected()) {
            NetworkChecker.showNetworkError()
            return
        }
        status = Status.SEARCHING
        com.samsung.context.sdk.samsunganalytics.internal.sender.b_2.C0(this.activity, true)
    }

    open fun selectTab(newTab: Int) {
        // Tapping the current tab sends no search and no analytics event.
        if (selectedTab == newTab) {
            return
        }
        // The status is set to SEARCHING before startSearch, so it stays SEARCHING even when
        // startSearch returns for lack of a network.
        status = Status.SEARCHING
        selectedTab = newTab
        updateTabs(newTab)
        startSearch()
        val name = this.javaClass.name
        AnalyticsHelper.sendEvent(this.activity, name.trim { it <= ' ' } + "_" + this.selectedTab, null)
    }

    abstract fun getCountFor(searchType: SearchType): Int
    abstract fun isSupportedUrl(url: Url): Boolean

    abstract fun createResultFragment(): Fragment

    abstract fun fetch(page: Int, callback: Any?, url: Url, searchType: SearchType): Boolean

    open fun setStatus(newStatus: Status) {
        // The log shows the old and new status. The non-null assertion relies on onCreate having
        // already set IDLE.
        Logger.log(SearchBaseFragment::class.java.name, PLog.LogCategory.COMMON, status!!.name + " -> " + newStatus.name)

        status = newStatus
        resultView.visibility = if (newStatus == Status.HAS_RESULT) View.VISIBLE else View.GONE
        noResultView.visibility = if (newStatus == Status.HAS_RESULT) View.GONE else View.VISIBLE
    }
}
