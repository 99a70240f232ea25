package com.sec.penup.account;

import com.sec.penup.account.auth.PenUpAccountManager;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.request.ResponseCache;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.sns.SnsControllerManager;
import com.sec.penup.model.content.artist.Artist;

/**
 * Ends every session in one place: SNS sign-outs, then the PENUP account, notifications and the
 * cached own-profile response.
 */
public class AccountLogout {
    public static void logoutAll() {
        SnsControllerManager.getInstance().signOutAll();
        PenUpAccountManager.getInstance(PenUpApp.getInstance().getApplicationContext()).logout();
        NotiManager.getInstance().clearAllNotifications(PenUpApp.getInstance().getApplicationContext());
        // Removes the cached profile so the next signed-in user does not see the previous user's
        // data.
        ResponseCache.removeCache(Artist.PROFILE_ME_URL);
    }
}
