/*
 * Intercepts the back key on a dialog, and the mode chooses the reaction. Mode 0 and any mode
 * other than 1 send the local "action_finish_app" broadcast through the application context, so it
 * reaches only receivers registered with LocalBroadcastManager in this process.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sec.penup.common.tools.CommonUtils;
import com.sec.penup.common.tools.PenUpApp;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int mode;


    public BackKeyListener(int mode) {
        this.mode = mode;
    }


    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every branch returns true for back, which consumes it so the dialog's default back
        // handling does not run. It returns false for other keys so they proceed normally.
        switch (this.mode) {
            case 0: {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PenUpApp app = PenUpApp.instance;
                    LocalBroadcastManager.getInstance(CommonUtils.getAppContext().getApplicationContext())
                            .sendBroadcast(new Intent("action_finish_app"));
                    return true;
                }

                return false;
            }

            case 1: {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    org.bouncycastle.i18n.SharedHelpers.resetAppState();
                    return true;
                }

                return false;
            }

            default: {
                // Same as mode 0; any mode value except 0 and 1 lands here.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PenUpApp app = PenUpApp.instance;
                    LocalBroadcastManager.getInstance(CommonUtils.getAppContext().getApplicationContext())
                            .sendBroadcast(new Intent("action_finish_app"));
                    return true;
                }

                return false;
            }
        }
    }
}
