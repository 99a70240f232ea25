/*
 * Shows a post-failure error dialog for an intent that carries the POST_SERVICE_FAIL action and a
 * notification tag. Any other action that comes with a tag just closes the activity. While the
 * activity is alive, failReceiver is registered with the local broadcast manager for the same fail
 * action. It is registered in onCreate and unregistered in onDestroy.
 */
package com.sec.penup.ui.post;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import dialog.ErrorDialogs;
import app.dispatch3.DispatchHolder;
import ui.AppUtils;
import util.AppLog;

import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.ui.common.BaseActivity;

public class PostNotificationDialogActivity extends BaseActivity {

    public static final int REQUEST_CODE = 0;

    public final androidx.appcompat.app.D_2 failReceiver = new androidx.appcompat.app.D_2(this, 1);

    public final com.facebook.internal.i_2 dismissCallback = new com.facebook.internal.i_2(this, 8);

    public final void showDialog(Intent intent) {
        String action = intent.getAction();
        String tagString = intent.getStringExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG");
        AppLog.logDebug("com.sec.penup.ui.post.PostNotificationDialogActivity", PLog.LogCategory.UI,
                androidx.privacysandbox.ads.adservices.java.internal.a_2.l("showDialog // action = ", action,
                        ", tagString = ", tagString));
        // An intent missing either the action or the tag is ignored and leaves the activity open.
        if (action != null && tagString != null) {
            if ("android.penup.intent.action.POST_SERVICE_FAIL".equals(action)) {
                // The failed post's tag goes into the dispatch holder given to the error dialog,
                // alongside dismissCallback.
                DispatchHolder factory = new DispatchHolder(this, 21, tagString, false);
                AppUtils.showWinsetFragment(this, ErrorDialogs.create(Enums.ERROR_TYPE.POST_FAIL, 0, factory, dismissCallback));
            } else {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.logDebug("com.sec.penup.ui.post.PostNotificationDialogActivity", PLog.LogCategory.COMMON, "onCreate");

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.penup.intent.action.POST_SERVICE_FAIL");
        // Registration happens before showDialog, so fail broadcasts sent while the first dialog
        // is up still reach this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(failReceiver, filter);

        showDialog(getIntent());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(failReceiver);
    }

}
