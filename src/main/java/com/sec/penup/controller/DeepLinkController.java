/*
 * Builds a single collection URL and sends it as a request with token 0. The URL carries the
 * client type, the signed-in account id, and the caller's activity, ti and argument values as
 * query parameters.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.artwork.DeepLink;

/**
 * Reports deep link actions (app install / app link) of the signed-in user.
 */

public class DeepLinkController extends BaseController {

    public static final String APP_INSTALL = "appinstall";
    public static final String APP_LINK    = "applink";
    /**
     * Sent as the ci parameter on every request.
     */
    public static final String ANDROID_NATIVE_APP = "1";

    public DeepLinkController(Context context) {
        super(context, false);
    }

    public void request(String activity, String ti, String argument) {
        Url url = DeepLink.COLLECT_URL;
        // The ui value is the id of the account AuthManager holds at the moment of the call, not a
        // value cached by this controller.
        url = Url.appendParameters(url, new Url.Parameter("ci", ANDROID_NATIVE_APP),
                new Url.Parameter("ui", AuthManager.getInstance(getContext()).getAccount()
                        .getId()),
                new Url.Parameter("ua", activity), new Url.Parameter("ti", ti),
                new Url.Parameter("arg", argument));

        startRequest(0, url);
    }
}
