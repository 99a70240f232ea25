/*
 * Runs artwork and remix keyword searches and feeds their results into a lazily created
 * SearchArtworkResultFragment. requestSearch2 builds a paged query URL and a new
 * ArtworkListController, then wires that controller into the result fragment and its adapter
 * before the adapter is initialised. updateList2 forwards the loaded pages to that fragment. Two
 * observers are registered in onViewCreated and removed in onDestroyView. One re-requests the list
 * when an artist's block state changes. The other keeps resultCount and the search status in step
 * when an artwork is deleted.
 */
package com.sec.penup.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View

import adapter.BaseListAdapter

import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.ArtworkListController
import com.sec.penup.controller.ClickCountController.Referrer
import com.sec.penup.controller.SearchController.Order
import com.sec.penup.controller.SearchOrderConverter
import com.sec.penup.internal.observer.ArtistBlockObserver
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.search.constants.SearchStatus

import observer.ObserverManager

import request.RequestType

class SearchArtworkFragment : BaseSearchFragment() {
    /**
     * 0 selects exact artwork search and 1 selects remix search. Any other value logs an error and
     * skips the request.
     */
    var searchType: Int = 0
    private var viewModel: SearchArtworkResultFragment? = null
    /**
     * Replaced on each valid search, then released and cleared in onDestroyView.
     */
    var artworkListController: ArtworkListController? = null
    /**
     * Receives every touch on the result list. The touch listener returns false, so the list still
     * handles scrolling itself.
     */
    var gestureDetector: GestureDetector? = null

    private val artistBlockObserver = object : ArtistBlockObserver() {
        override fun onArtistUpdated(artistItem: ArtistItem, isBlocked: Boolean) {
            // Has no effect before the first search or after onDestroyView, because the controller
            // is null then.
            artworkListController?.request()
        }
    }

    private val artworkDataObserver = object : ArtworkDataObserver() {
        override fun onArtworkDelete(artwork: ArtworkItem) {
            // Returns early when the adapter or its list is null.
            getViewModel().adapter?.artworkList ?: return
            // If the deleted artwork is listed, the count drops by one, for example from 5 to 4.
            // Otherwise the count is resynced to the list size. A count of 0 switches the status
            // to HAS_NO_RESULT.
            if (getViewModel().adapter!!.artworkList.contains(artwork)) {
                resultCount--
            } else {
                resultCount = getViewModel().adapter!!.artworkList.size
            }
            setSearchStatus(
                if (resultCount == 0)
                    SearchStatus.HAS_NO_RESULT
                else SearchStatus.HAS_RESULT
            )
        }
    }

    /**
     * Created once and cached. The controller stays null until requestSearch2 assigns one.
     */
    override fun getViewModel(): SearchArtworkResultFragment =
        viewModel ?: SearchArtworkResultFragment().apply { controller = null }.also { viewModel = it }

    /**
     * Type 0 sets the popular referrer on the adapter, and every other type sets the newest
     * referrer.
     */
    override fun onSortChanged(type: Int) {
        getViewModel().adapter?.referrer =
            when (type) {
                0 -> Referrer.SEARCH_ARTWORK_POPULAR.toString()
                else -> Referrer.SEARCH_ARTWORK_NEWEST.toString()
            }
    }

    override fun getDataSource(): BaseListAdapter? = getViewModel().adapter

    override fun requestSearch2() {
        super.requestSearch2()

        // Only continues if the status is SEARCHING after the base call.
        if (searchStatus != SearchStatus.SEARCHING) {
            return
        }

        // sortType 1 gives NEWEST and any other value gives POPULAR.
        val order =
            if (sortType == 1) Order.NEWEST else Order.POPULAR
        artworkListController = when (searchType) {
            0 -> {
                // The limit of 30 matches the pageSize set below. For the keyword "cat", the URL
                // carries q=cat, the converted sort value and limit=30.
                val url = Url.appendParameters(
                    Search.ARTWORK_EXACT_URL,
                    Url.Parameter("q", keyword),
                    Url.Parameter("sort", SearchOrderConverter.toSortParameter(order)),
                    Url.Parameter("limit", 30)
                )
                ArtworkListController(activity, null, url, "artworkList")
            }
            1 -> {
                val url = Url.appendParameters(
                    Search.REMIX_EXACT_URL,
                    Url.Parameter("q", keyword),
                    Url.Parameter("sort", SearchOrderConverter.toSortParameter(order)),
                    Url.Parameter("limit", 30)
                )
                ArtworkListController(activity, null, url, "artworkList")
            }
            else -> {
                // Returning here leaves the previous controller and its wiring unchanged.
                PLog.e(TAG, LogCategory.COMMON, "The search type is wrong...")
                return
            }
        }.apply {
            // Lets the base fragment's listener receive this controller's request callbacks.
            setRequestListener(this@SearchArtworkFragment.requestListener)
        }

        // Old data is reset before the new controller is given to both the fragment and its
        // adapter. initAdapter runs only after that.
        getViewModel().resetData()
        getViewModel().controller = artworkListController
        getViewModel().adapter?.controller = artworkListController
        getViewModel().initAdapter()
        getViewModel().pageSize = 30
        getViewModel().recyclerView.setOnTouchListener { _, event ->
            gestureDetector?.onTouchEvent(event)
            false
        }

        PLog.d(TAG, LogCategory.COMMON, "requestSearch()")
        org.slf4j.helpers.c_2.l0()
    }

    override fun updateList2(
        listId: Int,
        listItems: Any?,
        url: Url?,
        requestType: RequestType?
    ): Boolean {
        PLog.d(TAG, LogCategory.COMMON, "updateList()")
        getViewModel().updateList(listId, listItems, url, requestType)
        return true
    }

    /**
     * Returns false when there is no controller or paging key. Otherwise it reports whether the
     * URL carries that key.
     */
    override fun hasPagingParameter(url: Url): Boolean {
        val key = artworkListController?.paging?.key
        return key?.let { url.hasParameter(it) } ?: false
    }

    override fun setSearchStatus(status: SearchStatus) {
        super.setSearchStatus(status)
        // The adapter gets the keyword only when results exist.
        if (status == SearchStatus.HAS_RESULT) {
            getViewModel().adapter?.keyword = keyword
        }
    }

    override fun getLayoutType(requestType: RequestType?): Int =
        androidx.compose.foundation.draganddrop.a_2.D(
            requestType
        )

    override fun supportsRefresh(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        getViewModel().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Undoes the registrations made in onViewCreated and frees the controller, so no callbacks
     * reach a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ObserverManager.getInstance().removeObserver(artistBlockObserver)
        ObserverManager.getInstance().removeObserver(artworkDataObserver)
        artworkListController?.release()
        artworkListController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ObserverManager.getInstance().addObserver(artistBlockObserver)
        ObserverManager.getInstance().addObserver(artworkDataObserver)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.search.SearchArtworkFragment"
    }
}
