package com.sec.penup.controller;

import android.content.Context;

import account2.SsoAccountManager;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.content.click.Click;

public final class ClickCountController extends RequestController {
    public final Url clickUrl;

    public ClickCountController(Context context, String str, String str2, String str3, String str4) {
        // No id is needed, since the url carries str and str2. The executor is built with false.
        super(context, null, false);
        clickUrl = Url.appendParameters(Url.withAppendedIds(Click.UPDATE_CLICK_COUNT_URL, str, str2),
                new Url.Parameter("referrer", str3),
                new Url.Parameter("keyword", str4));
    }

    public final void request() {
        // Child accounts send nothing. The application context is used, so this check works even
        // after the controller's context is gone.
        if (!SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            startRequest(0, clickUrl);
        }
    }
}
