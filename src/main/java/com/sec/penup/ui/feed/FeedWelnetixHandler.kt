/*
 * Answers a pending Bixby state for the feed once every given Readyable reports ready; each one is
 * wrapped as a ready checker for the base handler. onPendingStateHandled reads only the first
 * parameter of the state. A FeedType slot whose lowercased value names a FeedFragment.FeedType
 * succeeds. Any other parameter fails, with a message chosen by whether its slot value is null. A
 * state with no parameter also succeeds.
 */
package com.sec.penup.ui.feed

import app.welnetix.NlgRequester
import app.welnetix.Readyable
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.welnetix.PendingStateHandleReadyChecker
import com.sec.penup.internal.welnetix.PendingStateHandler
import java.util.Locale

/**
 * Welnetix handler for my feed
 */
class FeedWelnetixHandler(state: State, readyables: Array<Readyable>) :
    PendingStateHandler(state, *readyables.map { r -> PendingStateHandleReadyChecker { r.isReady() } }.toTypedArray()) {

    override fun onPendingStateHandled(pendingState: State) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : ${pendingState.stateId}")
        val parameter = pendingState.parameters?.firstOrNull()

        parameter?.apply {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "SlotType : ${this.slotType} / SlotValue : ${this.slotValue}")
        }

        val instance = BixbyApi.getInstance()
        // A null value gets PENUP_9_1 and a non-matching or other-typed value gets PENUP_9_2, then
        // a failure is sent.
        parameter?.run {
            this.slotValue?.let { slotValue ->
                if (SLOT_TYPE == this.slotType) {
                    // The default locale is used, so for example "MyFeed" becomes "myfeed" and
                    // matches FEED_MY_FEED.
                    val contains = slotValue.lowercase(Locale.getDefault())
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "contains : $contains")

                    val feedType = FeedFragment.FeedType.entries.find { it.type == contains }

                    feedType?.apply {
                        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "contains (equals) : $type")
                        // Leaving run skips the failure branch and falls through to the success
                        // response.
                        return@run
                    }
                }
            }
            // Failure
            NlgRequester.requestNlg(if (this.slotValue == null) R.string.PENUP_9_1 else R.string.PENUP_9_2)
            instance.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE)
            return
        }
        // This is reached for a matched feed type or when the state has no parameter.
        NlgRequester.requestNlg(R.string.PENUP_9_3)
        instance.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS)
    }

    companion object {
        /**
         * The tag uses the fragment's class name, so these logs appear under FeedFragment.
         */
        private const val TAG = "com.sec.penup.ui.feed.FeedFragment"
        private const val SLOT_TYPE = "FeedType"
    }

}
