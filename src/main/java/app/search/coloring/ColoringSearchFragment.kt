/*
 * Runs coloring-page searches in the shared search screen and shows the results in one
 * PopularColoringSearchFragment, created lazily and reused. requestSearch2 builds the search URL
 * from the query, sort order and page size. It then attaches a new ColoringPageListController to
 * the result list, and responses come back through fetchResults into the list's onSuccess2. The
 * sort order is read from selectedTab at request time, while onTabSelected only changes the
 * adapter's referrer. onDestroyView releases and drops the controller, so each new search must go
 * through requestSearch2 again.
 */
package app.search.coloring

import android.content.Intent
import android.view.GestureDetector
import androidx.picker.widget.IndexedTouchListener
import app.cache.ApiResponse
import app.comment.list.BaseListAdapter
import app.search2.BaseSearchFragment
import app.backup.BackupUtils
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.LogUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ClickCountController.Referrer
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.controller.SearchController.Order
import com.sec.penup.controller.SearchOrderUtils
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.search.constants.SearchStatus

class ColoringSearchFragment : BaseSearchFragment() {
    private var pageListController: ColoringPageListController? = null
    override var gestureDetector: GestureDetector? = null
    private var coloringFragment: PopularColoringSearchFragment? = null

    /**
     * This goes through createResultFragment, so asking for the adapter also creates the result
     * fragment.
     */
    override fun getAdapter(): BaseListAdapter? {
        return createResultFragment().mAdapter
    }

    /**
     * The count is the length of the "pageList" array, the same key the controller is built with.
     */
    override fun getResultCount(response: ApiResponse): Int {
        return BackupUtils.getArrayLength(response, "pageList")
    }

    override fun shouldShowTabs(): Boolean {
        return true
    }

    override fun requestSearch2() {
        super.requestSearch2()

        // The search continues only if the base class left the status at SEARCHING.
        if (status !== SearchStatus.SEARCHING) {
            return
        }

        // Guest mode always sorts by newest. Otherwise tab 1 sorts by newest and any other tab by
        // popular, matching onTabSelected, where tab 0 is the popular referrer.
        val order = if (guestMode) Order.NEWEST else if (selectedTab == 1) Order.NEWEST else com.sec.penup.controller.SearchController.Order.POPULAR
        val params = arrayOf<Url.Parameter>(
            Url.Parameter("q", query),
            Url.Parameter("sort", SearchOrderUtils.toQueryValue(order)),
            Url.Parameter("limit", COLORING_LIMIT)
        )
        val url = Url.appendParameters(Search.COLORING_URL, *params)
        // Each search builds a new controller for the new URL and assigns it to this field.
        this.pageListController = ColoringPageListController(activity, url, "pageList", true)
        pageListController!!.setRequestListener(resultCallback)
        // The list scrolls to the top before the controller is swapped, so new results do not open
        // at the old scroll position.
        createResultFragment().scrollToTop()
        createResultFragment().controller = pageListController
        // The list took the controller's answers (setController); the page hands them on itself (fetchResults).
        pageListController!!.setRequestListener(resultCallback)
        // (The list asked its first page when given the controller: requestData would ask it again.)
        createResultFragment().pageSize = COLORING_LIMIT
        val recyclerView = createResultFragment().recyclerView
        // The touch listener is set only if the result list already has its view.
        if (recyclerView != null) {
            recyclerView.setOnTouchListener(IndexedTouchListener(this, 20))
        }
        LogUtils.logInfo("tc.a", PLog.LogCategory.COMMON, "requestSearch()")
        androidx.databinding.SharedUtils.j0()
    }

    /**
     * A URL is loadable only if it carries the controller's paging key. Without a controller,
     * paging or key, the result is false.
     */
    override fun isLoadable(url: Url): Boolean {
        val key = pageListController?.getPaging()?.key
        return if (key != null) url.hasParameter(key) else false
    }

    override fun onTabSelected(tabIndex: Int) {
        // Tab 0 marks clicks as coming from the popular results, and every other tab marks them as
        // coming from the newest results.
        val referrer = if (tabIndex == 0) Referrer.SEARCH_COLORING_POPULAR else Referrer.SEARCH_COLORING_NEWEST
        createResultFragment().mAdapter?.referrer = referrer.toString()
    }

    /**
     * Each response is handed to the result list's onSuccess2, and the method always reports true.
     */
    override fun fetchResults(
        requestCode: Int,
        publishResult: Any?,
        url: Url,
        response: ApiResponse
    ): Boolean {
        LogUtils.logInfo("tc.a", PLog.LogCategory.COMMON, "updateList()")

        createResultFragment().onSuccess2(
            requestCode,
            publishResult,
            url,
            response
        )

        return true
    }

    /**
     * Only HAS_RESULT copies the query into the adapter's searchKeyword. Other statuses leave the
     * previous keyword in place.
     */
    override fun setStatus(status: SearchStatus) {
        super.setStatus(status)
        when (status) {
            SearchStatus.HAS_RESULT -> createResultFragment().mAdapter?.searchKeyword =
                this.query
            else -> {}
        }
    }

    /**
     * The fragment is created once with no controller and returned on every later call.
     * requestSearch2 assigns its controller.
     */
    override fun createResultFragment(): PopularColoringSearchFragment {
        if (coloringFragment == null) {
            this.coloringFragment =
                PopularColoringSearchFragment().apply { controller = null }
        }

        return coloringFragment!!
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to the child list, whose item screens may have started the
        // activity.
        createResultFragment().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller is released before the reference is dropped, so its requests end with the
        // view. A later search builds a new one.
        if (pageListController != null) {
            pageListController!!.release()
        }
        pageListController = null
    }

    companion object {
        /**
         * This value is used both as the URL's limit parameter and as the list's pageSize.
         */
        private val COLORING_LIMIT: Int = 30
    }
}
