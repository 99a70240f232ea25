/*
 * Acts as a pass-through target for a tapped push notification: it clears the posted notification,
 * picks the screen to open, starts it and finishes without showing any UI. Only an intent whose
 * action is "ACTION_SELECT" and whose "fcm" bundle extra parses to notification data opens a
 * screen; every other case just finishes.
 */
package com.sec.penup.ui.notification;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.ui.SplashActivity;

import java.util.Objects;

import account.AccountSession;
import account.AccountSession2;

public class NotificationHandleActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        NotiManager.getInstance().resetNotification(this);

        if (Objects.equals(intent.getAction(), "ACTION_SELECT")) {
            AccountSession2 accountSession2 = AccountSession.getInstance(this);
            NotiManager.NotificationData data = NotiManager.NotificationData.parse(intent.getBundleExtra("fcm"));
            if (data != null) {
                Intent i;
                // All three conditions must hold to open the activity list, so a user-agreement
                // notification always goes through the splash screen, even for a linked,
                // authenticated account.
                if (accountSession2.isPenUpLinked() && accountSession2.isAuthenticated() && data.type != NotiManager.Type.USER_AGREEMENT_REQUIRED) {
                    i = new Intent(this, RecentActivitiesActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    i = new Intent(this, SplashActivity.class);
                    // setFlags replaces any earlier flags, and CLEAR_TASK with NEW_TASK empties
                    // the existing task so the splash flow starts on a fresh back stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(i);
            }
        }
        finish();
    }
}
