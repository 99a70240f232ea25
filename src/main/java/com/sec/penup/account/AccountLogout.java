package com.sec.penup.account;

import app.cache.CachedHttpClient;
import app.web.SignInManager;

import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.model.content.artist.Artist;

/**
 * Ends every session in one place: SNS sign-outs, then the PENUP account, notifications and the
 * cached own-profile response.
 */
public class AccountLogout {
    public static void logoutAll() {
        SnsControlManager.getInstance().signOutAll();
        // AuthManager drops its own session (SNS info, stored type and token); SignInManager, the account that the
        // screens read, signs out and restarts the app at the splash screen.
        AuthManager.getInstance(PenUpApp.getInstance().getApplicationContext()).resetAccount();
        SignInManager.getInstance(PenUpApp.getInstance().getApplicationContext()).signOut();
        NotiManager.getInstance().clearAllNotifications(PenUpApp.getInstance().getApplicationContext());
        // Removes the cached profile so the next signed-in user does not see the previous user's
        // data.
        CachedHttpClient.Companion.removeCache(Artist.PROFILE_ME_URL);
    }
}
