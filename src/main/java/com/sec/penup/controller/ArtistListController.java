/*
 * Paging list of artists: getItem turns each JSON object into an ArtistItem, and the second
 * constructor also forwards the useUserCache flag to PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtistItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtistListController extends PagingListController {

    private static final String TAG = "ArtistListController";

    public ArtistListController(Context context, Url url, String payload) {
        super(context, url, payload);
    }

    public ArtistListController(Context context, Url url, String payload, boolean useUserCache) {
        super(context, url, payload, useUserCache);
    }

    @Override
    public ArtistItem getItem(JSONObject object) throws JSONException {
        return new ArtistItem(object);
    }
}
