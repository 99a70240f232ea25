/*
 * Base for request controllers, with a factory for the drawing-app list. The factory builds a
 * "type=drawing" URL, adds an app-key header when one is available, and returns a
 * TypedItemController that reads the "clientList" array.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.text.TextUtils;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.content.app.App;

import app.util3.ActionDispatcher;

public abstract class AppRequestController extends RequestController {

    public static final int defaultType = 0;

    public static TypedItemController createDrawingAppList(Context context) {
        Url url = Url.appendParameters(App.APP_URL, new Url.Parameter("type", "drawing"));
        // getInstance is called with the application context before the static getAppKey read. Its
        // return value is not used.
        ActionDispatcher.getInstance(PenUpApp.appContext.getApplicationContext());
        String key = ActionDispatcher.getAppKey();
        // The header is added only for a non-null, non-empty key. Otherwise the request goes
        // without it.
        if(!TextUtils.isEmpty(key)) {
            url.addExtraHeaders(new Url.Header("x-penup-app-key",key));
        }


        return new TypedItemController(context, url, "clientList", false, 0);
    }

    protected AppRequestController() {
        super(null);
    }
}
