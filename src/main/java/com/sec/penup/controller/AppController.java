/*
 * Static factories that build list controllers for apps: a list of drawing apps filtered by
 * type=drawing, and latest or popular artwork lists for one app id. Each factory pairs a URL with
 * the payload name handed to that list controller.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.app.App;

public class AppController extends BaseController {

    public AppController(Context context, String id) {
        super(context, id);
    }

    public static AppListController requestDrawingAppList(Context context) {
        return new AppListController(context,
                Url.appendParameters(App.APP_URL, new Url.Parameter("type", "drawing")), "clientList");
    }

    public static ArtworkListController createArtworkListController(Context context, String appId) {
        return new ArtworkListController(context, null, Url.appendParameters(Url.withAppendedId(App.ARTWORK_URL, appId)),
                "artworkList");
    }

    public static ArtworkListController createPopularArtworkListController(Context context, String appId) {
        return new ArtworkListController(context, null,
                Url.appendParameters(Url.withAppendedId(App.POPULAR_ARTWORK_URL, appId)), "artworkList");
    }
}
