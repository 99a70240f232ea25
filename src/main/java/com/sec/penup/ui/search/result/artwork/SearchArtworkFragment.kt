/*
 * Runs an artwork search for the current query and feeds the answers into a list fragment that is
 * created once and reused. requestSearch2 builds an ArtworkListController for exact artwork or
 * remix search, with the sort taken from the selected tab. It hands that controller to the list
 * fragment and its adapter, and fetchResults passes the responses on to the list's onSuccess2.
 * Every access to the list goes through createResultFragment. Two observers are registered in
 * onViewCreated and unregistered in onDestroyView: one repeats the request when an artist's block
 * state changes, the other adjusts the page count and status when an artwork is deleted.
 */
package com.sec.penup.ui.search.result.artwork

import app.comment.list.BaseListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.SearchController
import com.sec.penup.controller.SearchOrderUtils
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.search.constants.SearchStatus
import kotlin.reflect.ScreenHelpers
import app.cache.ApiResponse
import app.search2.BaseSearchFragment
import app.backup.BackupUtils

class SearchArtworkFragment : BaseSearchFragment() {
    /**
     * Filled on first use by createResultFragment and kept for the fragment's life; other code
     * reads it through that method, because the field may still be null.
     */
    var resultFragment: SearchArtworkListFragment? = null
    /**
     * Replaced by each search that reaches SEARCHING and set to null in onDestroyView; after that,
     * the block observer's re-request does nothing.
     */
    var artworkListController: ArtworkListController? = null
    /**
     * 0 selects the exact artwork URL and 1 the remix URL; any other value logs an error and makes
     * requestSearch2 return before a controller is built.
     */
    var searchType: Int = 0

    // gestureDetector: BaseSearchFragment's (the tap detector the search tabs pager hands every page)

    override fun requestSearch2() {
        super.requestSearch2()
        // After the base call, nothing more happens unless status is SEARCHING, so a controller is
        // built only for a search in progress.
        if (status != SearchStatus.SEARCHING) {
            return
        }
        // Tab 1 sorts newest first; every other tab index, including 0, sorts by popularity.
        val order = if (selectedTab == 1) SearchController.Order.NEWEST else SearchController.Order.POPULAR

        // For searchType 0 with query cat on tab 0, the URL is the exact artwork URL with q=cat,
        // the popular sort value and limit=30.
        val controller =
            when (searchType) {
                0 -> {
                    ArtworkListController(
                        activity,
                        null,
                        Url.appendParameters(Search.ARTWORK_EXACT_URL, Url.Parameter("q", this.query), Url.Parameter("sort", SearchOrderUtils.toQueryValue(order)), Url.Parameter("limit", 30)),
                        "artworkList",
                    )
                }
                1 -> {
                    ArtworkListController(
                        activity,
                        null,
                        Url.appendParameters(Search.REMIX_EXACT_URL, Url.Parameter("q", this.query), Url.Parameter("sort", SearchOrderUtils.toQueryValue(order)), Url.Parameter("limit", 30)),
                        "artworkList",
                    )
                }
                else -> {
                    PLog.logError("com.sec.penup.ui.search.result.artwork.SearchArtworkFragment", PLog.LogCategory.COMMON, "The search type is wrong...")
                    // Returning here leaves artworkListController and the list fragment's
                    // controller as the previous search set them.
                    return
                }
            }
        // Stored so that isLoadable, the block observer and onDestroyView all act on the newest
        // search.
        artworkListController = controller

        controller.setRequestListener(resultCallback)

        val resultFragment = createResultFragment()
        // The scroll is reset and the controller attached (the list asks at once), so the first page
        // loads through the new query.
        resultFragment.scrollToTop()
        resultFragment.controller = controller
        // The list took the controller's answers (setController); the page hands them on itself (fetchResults).
        controller.setRequestListener(resultCallback)
        resultFragment.artworkAdapter?.controller = controller
        // (The list asked its first page when given the controller: requestData would ask it again.)
        resultFragment.pageSize = 30

        // Touches on the result list go to the gesture detector
        resultFragment.recyclerView?.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event) ?: false
        }

        PLog.logInfo("com.sec.penup.ui.search.result.artwork.SearchArtworkFragment", PLog.LogCategory.COMMON, "requestSearch()")
        androidx.databinding.SharedUtils.j0()
    }

    /**
     * Position 0 is the popular tab and any other position is the newest tab, the same split
     * requestSearch2 uses for sorting; only the header text changes here, and no request is made.
     */
    override fun onTabSelected(position: Int) {
        val referrer =
            if (position == 0) {
                ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR.toString()
            } else {
                ClickCountController.Referrer.SEARCH_ARTWORK_NEWEST.toString()
            }
        createResultFragment().artworkAdapter?.headerText = referrer
    }

    override fun fetchResults(
        aliasKey: Int,
        param: Any?,
        url: Url,
        response: ApiResponse,
    ): Boolean {
        PLog.logInfo("com.sec.penup.ui.search.result.artwork.SearchArtworkFragment", PLog.LogCategory.COMMON, "updateList()")
        createResultFragment().onSuccess2(aliasKey, param, url, response)
        // Every response goes to the list fragment unchanged, whatever the alias key, and the
        // method always reports it handled.
        return true
    }

    /**
     * Creates the list fragment without a controller, which requestSearch2 attaches later; once
     * set, the field is never cleared here, so the non-null assertion holds.
     */
    public override fun createResultFragment(): SearchArtworkListFragment {
        if (resultFragment == null) {
            resultFragment = SearchArtworkListFragment().apply { controller = null }
        }
        return resultFragment!!
    }

    override fun getAdapter(): BaseListAdapter? = createResultFragment().artworkAdapter

    override fun getResultCount(response: ApiResponse): Int = BackupUtils.getTotalCount(response)

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // The list fragment gets every activity result this fragment receives, after the base
        // class has handled it.
        createResultFragment().onActivityResult(requestCode, resultCode, data)
    }

    val artistBlockObserver: ArtistBlockObserver =
        object : ArtistBlockObserver() {
            override fun onArtistUpdated(
                artistItem: ArtistItem,
                isBlocked: Boolean,
            ) {
                // Repeats the current search's request so the results follow the new block state;
                // does nothing while no controller exists.
                artworkListController?.request()
            }
        }

    override fun shouldShowTabs(): Boolean = true

    /**
     * A URL is loadable only when it carries the current controller's paging key as a parameter;
     * with no controller, paging or key the answer is false.
     */
    override fun isLoadable(url: Url): Boolean = artworkListController?.paging?.key?.let(url::hasParameter) ?: false

    override fun setStatus(status: SearchStatus) {
        super.setStatus(status)

        if (status == SearchStatus.HAS_RESULT) {
            val resultFragment = createResultFragment()
            // Once results exist, the query becomes the adapter's footer text.
            resultFragment.artworkAdapter?.footerText = query
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().unregisterObserver(artworkDataObserver)

        // Clears the controller's request task and drops it; the next search builds a fresh
        // controller.
        artworkListController?.clearRequestTask()
        artworkListController = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister calls in onDestroyView, so each view lifetime registers both
        // observers once.
        ScreenHelpers.observerRegistry().registerObserver(artistBlockObserver)
        ScreenHelpers.observerRegistry().registerObserver(artworkDataObserver)
    }

    val artworkDataObserver: ArtworkDataObserver =
        object : ArtworkDataObserver() {
            override fun onArtworkDelete(artwork: ArtworkItem) {
                // Nothing changes when the adapter or its item list is missing.
                if (createResultFragment().artworkAdapter?.artworkItems == null) {
                    return
                }
                val items = createResultFragment().artworkAdapter!!.artworkItems

                // A deleted artwork that is in the list lowers page by one; otherwise page is
                // reset to the item count. For example, page 5 with the item present becomes 4,
                // and any page reaching 0 switches the status to HAS_NO_RESULT.
                if (items.contains(artwork)) {
                    page--
                } else {
                    page = createResultFragment().artworkAdapter!!.artworkItems.size
                }

                setStatus(if (page == 0) SearchStatus.HAS_NO_RESULT else SearchStatus.HAS_RESULT)
            }
        }
}
