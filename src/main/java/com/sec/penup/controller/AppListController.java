/*
 * getItem turns one JSON object from a page into an AppItem; the rest of the paging comes from
 * PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.AppItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListController extends PagingListController  {
    public AppListController(Context context, Url url, String payload) {
        super(context, url, payload);
    }

    @Override
    public AppItem getItem(JSONObject object) throws JSONException {
        return new AppItem(object);
    }
}
