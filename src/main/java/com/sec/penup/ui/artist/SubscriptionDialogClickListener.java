/*
 * Handles a dialog button press by an action code fixed at construction. Codes 0 and 1 do nothing,
 * and code 2 clears the subscription popup flag. Code 3 calls SharedHelpers.resetAppState, and any
 * other code broadcasts a local finish-app intent.
 */
package com.sec.penup.ui.artist;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.ui.setup.InvalidServiceCountryActivity;


public final class SubscriptionDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public SubscriptionDialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
            case 1:
                return;
            case 2:
                PreferenceRegistry preferenceRegistry = PreferenceRegistry.INSTANCE;
                // The flag is written as false in the settings preferences, so later reads of
                // IS_SUB_DISPLAY_POPUP_NEEDED see false.
                preferenceRegistry.getSettingPreferences().putBoolean("IS_SUB_DISPLAY_POPUP_NEEDED", false);
                return;
            case 3:
                org.bouncycastle.i18n.SharedHelpers.resetAppState();
                return;
            default:
                int defaultValue = InvalidServiceCountryActivity.DEFAULT_VALUE;
                PenUpApp app = PenUpApp.instance;
                // The intent goes through LocalBroadcastManager, so only receivers registered in
                // this process for action_finish_app get it.
                LocalBroadcastManager.getInstance(CommonUtils.getInstance().getApplicationContext()).sendBroadcast(new Intent("action_finish_app"));
                return;
        }
    }
}
