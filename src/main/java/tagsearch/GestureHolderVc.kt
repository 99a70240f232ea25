package tagsearch

import android.content.Intent
import app.cache.ApiResponse
import app.comment.list.BaseListAdapter
import app.search2.BaseSearchFragment
import artistsearch.ArtistSearchListFragment
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.SearchListController
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.common.followablelist.FollowableListAdapter
import com.sec.penup.ui.search.constants.SearchStatus

/**
 * The last page of the search results: the tags and artists found for the query (the search list
 * controller makes a TagItem or an ArtistItem of each entry), shown in a followable list.
 */
class GestureHolderVc : BaseSearchFragment() {
    var resultListFragment: ArtistSearchListFragment? = null
    var searchListController: SearchListController? = null

    /**
     * Proceeds only when the base call has left the status at SEARCHING.
     */
    override fun requestSearch2() {
        super.requestSearch2()
        if (status != SearchStatus.SEARCHING) {
            return
        }
        val controller = SearchListController(activity, null, "searchList")
        controller.setRequestListener(resultCallback)
        searchListController = controller
        // The search sets the controller's url: the list asks at once when it is given the controller (setController).
        // (startSearch would ask too: the page asked its first page twice.)
        controller.searchQuery = query
        controller.url = Url.appendParameters(Search.ARTWORK_URL, Url.Parameter("limit", 20), Url.Parameter("q", query))
        // The list is reset and given the new controller, so the first page lands in an empty list.
        createResultFragment().scrollRecyclerToTop()
        createResultFragment().controller = controller
        // The list took the controller's answers (setController); the page hands them on itself (fetchResults).
        controller.setRequestListener(resultCallback)
        createResultFragment().pageSize = 20
        PLog.i("tagsearch.GestureHolderVc", PLog.LogCategory.COMMON, "requestSearch()")
    }

    override fun onTabSelected(tabIndex: Int) {
    }

    /**
     * Hands every result to the list fragment and always reports it as handled.
     */
    override fun fetchResults(requestId: Int, data: Any?, url: Url, response: ApiResponse): Boolean {
        createResultFragment().onRequestSuccess(requestId, data, url, response)
        return true
    }

    /**
     * Builds the list fragment once and reuses it; it has no controller until a search assigns one.
     */
    override fun createResultFragment(): ArtistSearchListFragment {
        if (resultListFragment == null) {
            resultListFragment = ArtistSearchListFragment().apply {
                controller = null
                // Tag and artist rows both: the followable rows (ArtistSearchAdapter binds artists only).
                adapter = FollowableListAdapter(this@GestureHolderVc.requireActivity(), this)
            }
        }
        return resultListFragment as ArtistSearchListFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        createResultFragment().onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        searchListController?.clearRequestTask()
        searchListController = null
    }

    override fun getAdapter(): BaseListAdapter? = createResultFragment().adapter as? BaseListAdapter

    override fun getResultCount(response: ApiResponse): Int = searchListController?.getCount(response) ?: 0

    override fun shouldShowTabs(): Boolean = false

    /**
     * A page URL can be loaded only when it carries the controller's paging key.
     */
    override fun isLoadable(url: Url): Boolean {
        val key = searchListController?.paging?.key
        return if (key != null) {
            url.hasParameter(key)
        } else false
    }
}
