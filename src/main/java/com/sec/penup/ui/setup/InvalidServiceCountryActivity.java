/*
 * Shows a SetupConfirmDialog over the setup layout when the service country is not valid. Its
 * positive button and the activity's onDestroy both send action_finish_app through the local
 * broadcast manager, so the same finish request comes from either path.
 */
package com.sec.penup.ui.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.util.AppUtils;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;

public final class InvalidServiceCountryActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setup_activity);

        // OK asks the app to finish, as the dialog's back key does.
        DialogInterface.OnClickListener listener = (d, which) -> LocalBroadcastManager.getInstance(PenUpApp.instance.getApplicationContext()).sendBroadcast(new Intent("action_finish_app"));
        SetupConfirmDialog dialog = new SetupConfirmDialog();
        // Only the positive listener is assigned here; what the other buttons do is left to
        // SetupConfirmDialog.
        dialog.positiveListener = listener;
        AppUtils.showWinsetFragment(this, dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent again here, so the activity ending any other way also sends the finish request, not
        // just OK.
        LocalBroadcastManager.getInstance(PenUpApp.instance.getApplicationContext()).sendBroadcast(new Intent("action_finish_app"));
    }
}
