/*
 * Runs the artist search and shows its results in a single ArtistSearchListFragment that is
 * created once and cached. Each search builds a new list controller for the artist relevance URL
 * and attaches it to that fragment, and responses reach the fragment through fetchResults. The
 * controller is cleared when the view is destroyed, and isLoadable checks each URL against the
 * controller's paging key.
 */
package artistsearch

import android.content.Intent
import android.view.GestureDetector
import androidx.picker.widget.IndexedTouchListener
import app.comment.list.BaseListAdapter
import app.cache.ApiResponse
import app.search2.BaseSearchFragment
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.content.search.Search
import com.sec.penup.ui.search.constants.SearchStatus

class ArtistSearchFragment : BaseSearchFragment() {
    var resultListFragment: ArtistSearchListFragment? = null
    var artistListController: MultiTypeListController? = null

    /**
     * The base call sets the status; any state other than SEARCHING ends here without building a
     * controller.
     */
    override fun requestSearch2() {
        super.requestSearch2()
        if (status != SearchStatus.SEARCHING) {
            return
        }
        // The query goes in q and 20 results are asked per request, matching the pageSize set on
        // the list below.
        val tempUrl = Url.appendParameters(
            Search.ARTIST_RELEVANCE_URL,
            Url.Parameter("q", query),
            Url.Parameter("includeArtwork", "Y"),
            Url.Parameter("limit", 20),
        )
        artistListController =
                MultiTypeListController(activity, tempUrl, "artistList", false, 2).apply {
                    setRequestListener(
                        resultCallback
                    )
                }
        // createResultFragment returns the same cached fragment on every call. The controller is
        // attached (the list asks at once) with the new search URL.
        createResultFragment().scrollRecyclerToTop()
        createResultFragment().controller = artistListController
        // The list took the controller's answers (setController); the page hands them on itself (fetchResults).
        artistListController?.setRequestListener(resultCallback)
        // (The list asked its first page when given the controller: requestData would ask it again.)
        createResultFragment().pageSize = 20

        createResultFragment().recyclerView?.apply {
            setOnTouchListener(IndexedTouchListener(this@ArtistSearchFragment, 19))
        }

        PLog.i("rc.b", PLog.LogCategory.COMMON, "requestSearch()")
        androidx.databinding.SharedUtils.j0()
    }

    override fun onTabSelected(tabIndex: Int) {

    }

    /**
     * Forwards every response to the result list and always reports it as handled.
     */
    override fun fetchResults(requestId: Int, data: Any?, url: Url, response: ApiResponse): Boolean {
        PLog.i("rc.b", PLog.LogCategory.COMMON, "updateList()")
        createResultFragment().onRequestSuccess(requestId, data, url, response)
        return true
    }

    /**
     * Creates the list fragment on the first call with no controller, so it has nothing to load
     * until requestSearch2 attaches one.
     */
    override fun createResultFragment(): ArtistSearchListFragment {
        if (resultListFragment == null) {
            resultListFragment = ArtistSearchListFragment().apply {
                controller = null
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
        // Clears the controller's pending request and drops it, so a later search starts with a
        // fresh controller.
        artistListController?.clearRequestTask()
        artistListController = null
    }

    /**
     * Null when the list has no adapter yet, or when its adapter is not a BaseListAdapter.
     */
    override fun getAdapter(): BaseListAdapter? = createResultFragment().adapter as? BaseListAdapter

    override fun getResultCount(response: ApiResponse): Int = response.result.optInt("totalCount")
    override fun shouldShowTabs(): Boolean = false
    /**
     * False when there is no controller or it has no paging key; otherwise true only if the URL
     * carries that key as a parameter.
     */
    override fun isLoadable(url: Url): Boolean {
        val key = artistListController?.paging?.key
        return if (key != null) {
            url.hasParameter(key)
        } else false
    }
}
