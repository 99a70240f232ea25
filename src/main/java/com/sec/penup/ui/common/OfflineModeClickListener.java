/*
 * Click listener for an offline screen whose action number sets what the click does: 0 retries the
 * connection, and any other value opens the draft list in offline mode. On retry, an available
 * network returns the activity's result at once. Otherwise a progress dialog is shown, and a
 * runnable bound to the activity is posted to run three seconds later.
 */
package com.sec.penup.ui.common;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.util3.NetworkUtils;
import com.sec.penup.common.Enums;
import com.sec.penup.ui.draft.DraftListActivity;

public final class OfflineModeClickListener implements View.OnClickListener {
    public final int action;
    public final OfflineModeActivity activity;

    public OfflineModeClickListener(OfflineModeActivity offlineModeActivity, int action) {
        this.action = action;
        this.activity = offlineModeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OfflineModeActivity offlineModeActivity = this.activity;
        switch (this.action) {
            case 0:
                int request = OfflineModeActivity.DEFAULT_REQUEST;
                offlineModeActivity.getClass();
                if (NetworkUtils.isNetworkAvailable()) {
                    offlineModeActivity.finishWithResult();
                    return;
                } else {
                    offlineModeActivity.showProgressDialog(true);
                    // new Handler() binds to the calling thread's looper, which is the UI thread
                    // for a click, so the delayed runnable runs there after 3000 ms.
                    new Handler().postDelayed(new com.samsung.android.sdk.pen.setting.colorpalette.DispatchRunnable(offlineModeActivity, 20), 3000L);
                    return;
                }
            default:
                int draftRequest = OfflineModeActivity.DEFAULT_REQUEST;
                offlineModeActivity.getClass();
                Intent intent = new Intent(offlineModeActivity, DraftListActivity.class);
                intent.putExtra("keyDraftListEntryType", Enums.EntryType.OFFLINE);
                intent.setFlags(268468224);
                // The intent goes through the activity's own launcher with false as the second
                // argument, and not straight to startActivity.
                offlineModeActivity.startActivityOrOffline(intent, false);
                return;
        }
    }
}
