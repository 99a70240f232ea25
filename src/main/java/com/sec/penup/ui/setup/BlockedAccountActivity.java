/*
 * Handles a blocked account. When an SSO account exists, it first unregisters the push token and
 * then calls an EventRouter built with this activity and 29: unblockAccount on success,
 * onBackPressed on failure. With no account, it shows the blocked-account dialog at once.
 * showBlockedAccountDialog starts DeferredTask 19 on a new thread and shows BlockedAccountDialog
 * holding an ActivityCallback. Destroying the activity broadcasts action_finish_app locally.
 */
package com.sec.penup.ui.setup;

import android.content.Intent;
import android.os.Bundle;

import account2.SsoAccountManager;

import app.backup.BackupUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callback.ActivityCallback;
import app.observer.EventRouter;
import app.notification2.PushListener;
import app.bitmap.DeferredTask;

import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetDialogFragment;

public class BlockedAccountActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SsoAccountManager.getInstance(this).hasAccount()) {
            // The push token leaves the server first; either way the dialog follows.
            final EventRouter router = new EventRouter(this, 29);
            BackupUtils.unregisterPush(this, new PushListener() {
                // Does nothing; only the success and failure callbacks move the flow on.
                @Override
                public void onComplete() {
                }

                @Override
                public void onUnregisterSuccess() {
                    router.unblockAccount();
                }

                @Override
                public void onUnregisterFailure() {
                    router.onBackPressed();
                }
            });
        } else {
            showBlockedAccountDialog();
        }
    }

    public void showBlockedAccountDialog() {
        // The task runs on its own thread, so the dialog is shown without waiting for it to
        // finish.
        new Thread(new DeferredTask(19)).start();
        ActivityCallback callback = new ActivityCallback(this, 29);
        BlockedAccountDialog dialog = new BlockedAccountDialog();
        dialog.setActivityHolder(callback);
        WinsetDialogFragment.show2(this, dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(PenUpApp.instance.getApplicationContext()).sendBroadcast(new Intent("action_finish_app"));
    }
}
