/*
 * Request controller that reports one user activity to the collect endpoint. requestCollect reads
 * the current account from SsoAccountManager and sends a single request whose url carries five
 * query parameters.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.content.artwork.DeepLink;

import account2.SsoAccountManager;

public final class CollectController extends RequestController {

    public final void requestCollect(String userActivity, String timestamp, String cookie) {
        final SsoAccountManager accountManager = SsoAccountManager.getInstance(getContext());
        final BaseItem account = accountManager.account;
        // Stays null when the manager holds no account, so the ui parameter is then built with a
        // null value.
        String userId = null;

        if (account != null) {
            userId = account.getId();
        }

        // Request id 0 is used for every collect call; ci is a constant, and the other parameters
        // come from the arguments and the account.
        startRequest(0, Url.appendParameters(
                DeepLink.COLLECT_URL,
                new Url.Parameter("ci", "1"),
                new Url.Parameter("ui", userId),
                new Url.Parameter("ua", userActivity),
                new Url.Parameter("ti", timestamp),
                new Url.Parameter("arg", cookie)
        ));
    }

    public CollectController(Context context, String url, boolean hasProgress) {
        super(context, url, hasProgress);
    }
}
