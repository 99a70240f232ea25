/*
 * Runs a live-drawing search: once the base class sets the status to SEARCHING, requestSearch2
 * builds a paging controller for the search URL and gives it to one cached
 * BelteVanSearchTabFragment, which loads and shows the pages. Responses come back through
 * getResultCount, which counts the "pageList" array, and fetchResults, which forwards them to that
 * fragment. The chosen tab sets both the sort order sent to the server and the adapter's referrer.
 */
package app.beltevan.search

import android.content.Intent
import android.view.GestureDetector
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import app.cache.ApiResponse
import app.comment.list.BaseListAdapter
import app.backup.BackupUtils
import app.search2.BaseSearchFragment
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.controller.SearchController
import com.sec.penup.controller.SearchOrderUtils
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.search.constants.SearchStatus
import kotlin.math.abs

/**
 * Live Drawing Search Fragment
 */
class BelteVanSearchFragment : BaseSearchFragment() {

    private var belteVanPageListController: BelteVanPageListController? = null
    override var gestureDetector: GestureDetector? = null
    private var searchTabFragment: BelteVanSearchTabFragment? = null

    override fun requestSearch2() {
        super.requestSearch2()

        // Any status other than SEARCHING leaves the current controller and list as they are.
        if (status != SearchStatus.SEARCHING) {
            return
        }

        // Guests always get NEWEST; otherwise tab 1 means NEWEST and any other tab means POPULAR.
        val order = if (guestMode) {
            SearchController.Order.NEWEST
        } else {
            if (selectedTab == 1) SearchController.Order.NEWEST else SearchController.Order.POPULAR
        }

        // Each search replaces the controller; "pageList" is the array getResultCount measures,
        // and the limit of 30 matches the pageSize set below.
        belteVanPageListController = BelteVanPageListController(
            activity,
            Url.appendParameters(
                Search.LIVE_DRAWING_URL,
                Url.Parameter("q", query),
                Url.Parameter("sort", SearchOrderUtils.toQueryValue(order)),
                Url.Parameter("limit", 30)
            ),
            "pageList",
            true
        )
        belteVanPageListController!!.setRequestListener(resultCallback)
        createResultFragment().scrollToTop()
        createResultFragment().pager = belteVanPageListController
        createResultFragment().requestData()
        createResultFragment().pageSize = 30
        val recyclerView = createResultFragment().recyclerView
        // Only ACTION_MOVE events reach the detector; every other action returns false and goes to
        // the RecyclerView's own handling.
        recyclerView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                if (gestureDetector == null) {
                    gestureDetector = GestureDetector(context, object : SimpleOnGestureListener() {
                        override fun onScroll(
                            e1: MotionEvent?,
                            e2: MotionEvent,
                            distanceX: Float,
                            distanceY: Float
                        ): Boolean {
                            // True when the move is more horizontal than vertical, e.g. distanceX
                            // 12 against distanceY 5; a true result returned from the touch
                            // listener keeps that event from the RecyclerView.
                            return abs(distanceX) > abs(distanceY)
                        }
                    })
                }
                gestureDetector!!.onTouchEvent(event)
            } else {
                false
            }
        }
        PLog.d("uc.a", PLog.LogCategory.COMMON, "requestSearch()")
        androidx.databinding.SharedUtils.j0()
    }

    override fun onTabSelected(position: Int) {
        val listFragment = createResultFragment()
        // Position 0 maps to the popular referrer and any other position to the newest one,
        // mirroring the sort chosen in requestSearch2 for tabs 0 and 1.
        val refer = if (position == 0) {
            ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR.toString()
        } else {
            ClickCountController.Referrer.SEARCH_LIVE_DRAWING_NEWEST.toString()
        }

        (listFragment.adapter as? com.sec.penup.ui.beltevan.BelteVanPageListAdapter)?.sortOrder = refer
    }

    override fun getResultCount(response: ApiResponse): Int {
        return BackupUtils.getArrayLength(response, "pageList")
    }

    override fun fetchResults(index: Int, list: Any?, url: Url, cachedResponse: ApiResponse): Boolean {
        PLog.d("uc.a", PLog.LogCategory.COMMON, "updateList()")
        // Results always count as handled once they are passed to the tab fragment.
        createResultFragment().onSuccess2(index, list, url, cachedResponse)
        return true
    }

    override fun createResultFragment(): BelteVanSearchTabFragment {
        // Created once and cached; its pager stays null until requestSearch assigns one.
        if (searchTabFragment == null) {
            searchTabFragment = BelteVanSearchTabFragment()
            searchTabFragment!!.pager = null
        }

        return searchTabFragment!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        createResultFragment().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the controller makes isLoadable return false until the next search creates one.
        if (belteVanPageListController != null) {
            belteVanPageListController!!.release()
            belteVanPageListController = null
        }
    }

    override fun getAdapter(): BaseListAdapter? {
        return createResultFragment().adapter as? BaseListAdapter
    }

    override fun setStatus(status: SearchStatus) {
        super.setStatus(status)
        // On HAS_RESULT the adapter's filterTag is set to the query that produced the results.
        if (status == SearchStatus.HAS_RESULT) {
            val listFragment = createResultFragment()
            (listFragment.adapter as? com.sec.penup.ui.beltevan.BelteVanPageListAdapter)?.filterTag = query
        }
    }

    override fun shouldShowTabs(): Boolean {
        return true
    }

    override fun isLoadable(url: Url): Boolean {
        // True only when a controller exists, its paging has a non-null key, and the URL carries
        // that key as a parameter.
        val paging = belteVanPageListController?.getPaging()
        val key = paging?.key
        if (key != null) {
            return url.hasParameter(key)
        }
        return false
    }

}
