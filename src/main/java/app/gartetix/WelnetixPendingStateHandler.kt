/*
 * Runs a pending voice state against CategoryFragment's category list. Each Readyable is wrapped
 * as a PendingStateHandleReadyChecker and given to PendingStateHandler together with the state.
 * onPendingStateHandled reads the state's first parameter. For slot type "CategoryType", it opens
 * one category or all of them, requests a spoken message and reports STATE_SUCCESS; otherwise it
 * reports STATE_FAILURE.
 */
package app.gartetix

import app.welnetix.NlgRequester
import app.welnetix.Readyable
import app.category.CategoryCache
import com.samsung.android.sdk.bixby.BixbyApi.ResponseResults
import com.samsung.android.sdk.bixby.data.Parameter
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory.COMMON
import com.sec.penup.internal.welnetix.PendingStateHandleReadyChecker
import com.sec.penup.internal.welnetix.PendingStateHandler
import com.sec.penup.model.CategoryItem

class WelnetixPendingStateHandler(state: State, val fragment: CategoryFragment, readyList: Array<Readyable>) :
    PendingStateHandler(state, *readyList.map { r -> PendingStateHandleReadyChecker { r.isReady() } }.toTypedArray()) {
    override fun onPendingStateHandled(pendingState: State) {
        PLog.i(CategoryFragment.LOG_TAG, COMMON, "onPendingStateHandled : " + pendingState.stateId)
        var parameterInfo: Parameter? = null
        if (!pendingState.parameters.isNullOrEmpty()) {
            // Only the first parameter is read. A null or empty parameter list leaves parameterInfo
            // null, and then no response is sent at all.
            parameterInfo = pendingState.parameters[0]
        }
        if (parameterInfo != null) {
            val slotType = parameterInfo.slotType
            val slotValue = parameterInfo.slotValue
            PLog.i(CategoryFragment.LOG_TAG, COMMON, "SlotType : $slotType / SlotValue : $slotValue, ${slotValue != null}")
            val fragment = fragment
            val adapter = fragment.categoryAdapter
            val welnetixApi = fragment.welnetixApi
            // A null categoryAdapter or any slot type other than "CategoryType" reports
            // STATE_FAILURE without opening anything.
            if (adapter != null && "CategoryType" == slotType) {
                if (slotValue != null) {
                    if ("All" != slotValue) {
                        // The search compares categoryDefaultName exactly and stops at the first
                        // match.
                        val list = CategoryCache.buildCategoryList()
                        var categoryItem: CategoryItem? = null
                        for (item in list) {
                            if (item.categoryDefaultName == slotValue) {
                                categoryItem = item
                                break
                            }
                        }
                        // When no default name matches, nothing is opened and PENUP_3_2 is
                        // requested, yet STATE_SUCCESS is still sent below.
                        if (categoryItem != null) {
                            val categoryAdapter = fragment.categoryAdapter
                            categoryAdapter?.openCategory(categoryItem)
                            NlgRequester.requestNlg(R.string.PENUP_3_3)
                        } else {
                            NlgRequester.requestNlg(R.string.PENUP_3_2)
                        }
                    } else {
                        val categoryAdapter = fragment.categoryAdapter
                        categoryAdapter?.openAllCategories()
                        NlgRequester.requestNlg(R.string.PENUP_3_3)
                    }
                    // Reached for a match, a miss and "All" alike, so every non-null slot value
                    // ends in success.
                    welnetixApi.sendResponse(ResponseResults.STATE_SUCCESS)
                } else {
                    val nlgRequester = NlgRequester.getInstance()
                    // A null slot value requests PENUP_3_1 and sends no response at all.
                    NlgRequester.requestNlg(R.string.PENUP_3_1)
                }
            } else {
                welnetixApi.sendResponse(ResponseResults.STATE_FAILURE)
            }
        }
    }
}
