/*
 * Paging list controller whose getItem builds a DrawingTipsItem from each element of the named
 * server list.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.DrawingTipsItem;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawingTipsListController extends PagingListController {
    public DrawingTipsListController(Context context, Url baseUrl, String listName) {
        super(context, baseUrl, listName);
    }

    @Override
    public DrawingTipsItem getItem(JSONObject item) throws JSONException {
        return new DrawingTipsItem(item);
    }
}
