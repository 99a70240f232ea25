/*
 * Receives states from the voice API created in PenupApplication. A state with id PENUP opens the
 * splash screen and answers success, any other id answers failure, and both answers go through
 * app.welnetixApi.
 */
package com.sec.penup.internal;

import android.content.Intent;

import app.welnetix.NlgRequester;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.SplashActivity;

public final class WelnetixStartStateListener implements BixbyApi.StartStateListener {
    public final PenupApplication app;

    public WelnetixStartStateListener(PenupApplication penupApplication) {
        app = penupApplication;
    }

    @Override
    public final void onRuleCanceled(String stateId) {
        PLog.i("com.sec.penup.internal.PenupApplication", PLog.LogCategory.COMMON, "Path Rule is canceled:" + stateId);
    }

    @Override
    public final void onStateReceived(State state) {
        String stateId = state.getStateId();
        PLog.i("com.sec.penup.internal.PenupApplication", PLog.LogCategory.COMMON, "onStateReceived " + stateId);
        // Only the exact id PENUP counts, and the comparison is case-sensitive.
        if (stateId.equals("PENUP")) {
            Intent intent = new Intent(app.getBaseContext(), SplashActivity.class);
            // The application is not an activity, so NEW_TASK is needed to start one; CLEAR_TASK
            // drops the existing task's activities first.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            // A spoken reply is requested only on the last state of a rule, with no format
            // arguments.
            if (state.isLastState()) {
                NlgRequester.getInstance().requestNlg(R.string.PENUP_1_1, new Object[0]);
            }
            // app.welnetixApi must still be set here, but onTerminate clears it to null.
            app.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
        } else {
            app.welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    }
}
