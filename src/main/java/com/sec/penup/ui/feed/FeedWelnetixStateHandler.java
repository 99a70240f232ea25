/*
 * Wraps each FeedStateHolder as a readiness checker for PendingStateHandler. When
 * onPendingStateHandled runs, it checks the state's first parameter for a supported feed type. It
 * then asks WelnetixNlgHelper for a matching phrase and sends success or failure through BixbyApi.
 */
package com.sec.penup.ui.feed;

import com.sec.penup.internal.welnetix.PendingStateHandleReadyChecker;
import com.sec.penup.internal.welnetix.PendingStateHandler;

import app.welnetix.WelnetixNlgHelper;
import app.welnetix.FeedStateHolder;
import app.util3.PLogger;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.Parameter;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Answers a pending Welnetix state for the feed screen with a spoken phrase and a success or failure
 * result.
 */
public final class FeedWelnetixStateHandler extends PendingStateHandler {
    /**
     * The mapping keeps the order and length of the holders array; an empty array yields no
     * checkers.
     */
    public FeedWelnetixStateHandler(State state, FeedStateHolder[] holders) {
        // Each holder is one readiness condition of the pending state.
        super(state, Arrays.stream(holders).map(holder -> (PendingStateHandleReadyChecker) holder::isReady)
                .toArray(PendingStateHandleReadyChecker[]::new));
    }

    @Override
    public final void onPendingStateHandled(State state) {
        PLogger.logDebug("com.sec.penup.ui.feed.FeedFragment", PLog.LogCategory.COMMON, "onPendingStateHandled : " + state.getStateId());
        String slotType = null;
        String slotValue = null;
        // A state without a slot parameter counts as handled.
        boolean validFeedType = true;

        List<Parameter> parameters = state.getParameters();
        if (parameters != null && !parameters.isEmpty()) {
            // Only the first parameter is read. A null first parameter leaves validFeedType true,
            // so the state succeeds.
            Parameter param = parameters.get(0);
            if (param != null) {
                slotType = param.getSlotType();
                slotValue = param.getSlotValue();
                PLogger.logDebug("com.sec.penup.ui.feed.FeedFragment", PLog.LogCategory.COMMON, "SlotType : " + slotType + " / SlotValue : " + slotValue);
                // A slot passes only if its type is exactly "FeedType" and its value, lowercased,
                // is in FeedFragment.FeedType; a type such as "Tag" fails even with a known value.
                // Lowercasing uses the device locale, so the result can depend on the device
                // language.
                if (!"FeedType".equals(slotType) || slotValue == null
                        || !FeedFragment.FeedType.contains(slotValue.toLowerCase(Locale.getDefault()))) {
                    validFeedType = false;
                }
            }
        }

        BixbyApi welnetixApi = BixbyApi.getInstance();
        if (validFeedType) {
            WelnetixNlgHelper.getInstance().requestNlg2(R.string.welnetix_show_feed_common_variation2, new Object[0]);
            welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
        } else {
            // A null slot value, including one that arrives with a wrong slot type, gets the
            // no-response phrase; any non-null rejected value gets the unsupported-type phrase.
            if (slotValue == null) {
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.welnetix_show_feed_fail_no_response, new Object[0]);
            } else {
                WelnetixNlgHelper.getInstance().requestNlg2(R.string.welnetix_show_feed_fail_no_support_feed_type, new Object[0]);
            }
            welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    }
}
