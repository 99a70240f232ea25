/*
 * Gives the superclass one ready checker per Readyable, each of which calls that object's isReady.
 * onPendingStateHandled then reads the page values of fifthFragment, artworksFragment and
 * fourthFragment from the shared SearchTabsPagerAdapter. It requests a spoken response, moves the
 * view pager, and reports success through welnetixApi.
 */
package com.sec.penup.ui.search.result

import com.sec.penup.internal.welnetix.PendingStateHandleReadyChecker
import com.sec.penup.internal.welnetix.PendingStateHandler
import app.welnetix.NlgRequester
import app.welnetix.Readyable
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog

/**
 * Once a Welnetix pending state is handled, chooses a spoken response and a pager page from the page
 * values of three result fragments.
 */
class SearchTabsPendingStateHandler(
    pendingState: State,
    private val tabsFragment: SearchTabsFragment,
    private val adapter: SearchTabsPagerAdapter,
    pending: Array<Readyable>,
) : PendingStateHandler(pendingState, *pending.map { r -> PendingStateHandleReadyChecker { r.isReady() } }.toTypedArray()) {
    override fun onPendingStateHandled(pendingState: State) {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : ${pendingState.stateId}")
        // Restricted mode returns here, before any response is sent, so the success report at the
        // end is not reached.
        if (tabsFragment.isRestricted) return
        // These three fields are created by initFragments only when unrestricted. The !! throws if
        // any of them is still null.
        val fifthPage = adapter.fifthFragment!!.page
        val artworksPage = adapter.artworksFragment!!.page
        val artistsPage = adapter.fourthFragment!!.page

        PLog.i(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : $fifthPage, $artworksPage, $artistsPage")
        tabsFragment.binding?.let { binding ->
            val pager = binding.viewPager
            // Cases are tried in order and the first match wins. For example, fifth=1, artworks=2,
            // artists=0 fails cases 1 to 5 and reaches case 6 (ARTWORKS). Likewise, fifth=0,
            // artworks=1, artists=3 fails cases 1 to 6 and ends in case 7 (ARTISTS).
            if (fifthPage == 0 && artworksPage == 0 && artistsPage == 0) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 1")
                // The all-zero case requests a response but leaves the pager where it is.
                NlgRequester.requestNlg(R.string.PENUP_20_2)
            } else if (fifthPage == 1 && artworksPage <= 1 && artistsPage <= 1) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 2")
                NlgRequester.requestNlg(R.string.PENUP_20_4)
                pager.currentItem = SearchTabsFragment.TAB.TAGS.ordinal
            } else if (fifthPage == 0 && artworksPage == 1 && artistsPage <= 1) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 3")
                NlgRequester.requestNlg(R.string.PENUP_20_4)
                pager.currentItem = SearchTabsFragment.TAB.ARTWORKS.ordinal
            } else if (fifthPage == 0 && artworksPage == 0 && artistsPage == 1) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 4")
                NlgRequester.requestNlg(R.string.PENUP_20_4)
                pager.currentItem = SearchTabsFragment.TAB.ARTISTS.ordinal
            } else if (fifthPage >= 2) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 5")
                NlgRequester.requestNlg(R.string.PENUP_20_3)
                pager.currentItem = SearchTabsFragment.TAB.TAGS.ordinal
            } else if (artworksPage >= 2) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 6")
                NlgRequester.requestNlg(R.string.PENUP_20_3)
                pager.currentItem = SearchTabsFragment.TAB.ARTWORKS.ordinal
            } else {
                PLog.i(TAG, PLog.LogCategory.COMMON, "onRequestNLG : NLG CASE 7")
                NlgRequester.requestNlg(R.string.PENUP_20_3)
                pager.currentItem = SearchTabsFragment.TAB.ARTISTS.ordinal
            }
        }
        // This is sent whether or not binding was available, so the pager may not move, yet the
        // state still reports success.
        tabsFragment.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS)
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.search.result.SearchTabsFragment"
    }
}
