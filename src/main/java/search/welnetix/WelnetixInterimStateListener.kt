/*
 * Handles interim state callbacks for the search screen. Every callback is logged. Param filling
 * is never taken over, and screen state requests always answer "Search". onStateReceived switches
 * on the state id: "SearchResult" runs a keyword search or, without a keyword, requests a message
 * and reports success. "CategoryDetail" hands the state to a pending-state handler on the category
 * fragment. Any other id is ignored.
 */
package search.welnetix

import androidx.compose.ui.node.SearchScreenController
import app.welnetix.NlgRequester
import app.welnetix.Readyable
import app.gartetix.WelnetixPendingStateHandler
import app.gartetix.CategoryReadyable
import colorscheme.FeatureFlags
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.ParamFilling
import com.samsung.android.sdk.bixby.data.ScreenStateInfo
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.search.SearchActivity
import com.sec.penup.ui.search.initial.SearchInitialFragment
import searchmain.SearchMainController

class WelnetixInterimStateListener(private val controller: SearchWelnetixController) : BixbyApi.InterimStateListener {

    override fun onParamFillingReceived(paramFilling: ParamFilling): Boolean {
        PLog.i(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "onParamFillingReceived")

        // Returns false for every param filling.
        return false
    }

    override fun onRuleCanceled(rule: String) {
        PLog.i(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "onRuleCanceled: $rule")
    }

    override fun onScreenStatesRequested(): ScreenStateInfo {
        PLog.i(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "onScreenStatesRequested")

        return ScreenStateInfo("Search")
    }

    override fun onStateReceived(state: State) {
        val listener = controller.listener
        PLog.i(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "onStateReceived : ${state.stateId}")
        when(state.stateId) {
            "SearchResult" -> {
                var searchText = ""
                // Null or empty parameters leave searchText empty.
                state.parameters?.takeIf { it.isNotEmpty() }?.let { paramList ->
                    // only the first parameter is read
                    paramList[0]?.let {
                        // The first parameter counts only if it is named "KeywordSearch" with a
                        // non-null slot value; e.g. ("KeywordSearch", "cat") searches "cat", while
                        // any other name gives "".
                        searchText = if( "KeywordSearch" == it.parameterName && it.slotValue != null ) {
                            it.slotValue
                        } else ""
                    }
                }
                if( searchText.isNotEmpty() ) {
                    PLog.i(SearchWelnetixController.TAG, PLog.LogCategory.COMMON, "onStateReceived - Search Text : $searchText")
                    // Assumes the handler's target is a SearchActivity; any other target makes the
                    // cast throw.
                    val searchController = (listener.target as SearchActivity).searchController
                    // The state is passed along with the text to the search call.
                    SearchScreenController.searchWithMask(searchController, searchText, false, FeatureFlags.welnetixSearch, state, 8)

                } else {
                    // Without a keyword, the message is requested and the state is still reported
                    // as STATE_SUCCESS.
                    NlgRequester.requestNlg(R.string.PENUP_20_1)
                    controller.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS)
                }
            }

            "CategoryDetail" -> {

                // Nothing happens if there is no main controller or no fragment tagged
                // "search_initial_fragment"; a null categoryFragment throws.
                val searchController = (listener.target as SearchActivity).searchController
                (searchController.mainController as SearchMainController?)?.let { fragmentHost ->
                    (fragmentHost.fragmentManager().findFragmentByTag("search_initial_fragment") as SearchInitialFragment?)?.let { initialFragment ->
                        val categoryFragment = initialFragment.categoryFragment!!
                        PLog.i("hb.d", PLog.LogCategory.COMMON, "setPendingStateHandler")
                        val readyables = arrayOf<Readyable>(CategoryReadyable(categoryFragment))
                        val pendingStateHandler = WelnetixPendingStateHandler(state, categoryFragment, readyables)
                        // The handler is attached to the fragment before handlePendingState runs.
                        categoryFragment.pendingStateHandler = pendingStateHandler
                        pendingStateHandler.handlePendingState()
                    }
                }

            }

            else -> {}
        }
    }
}
