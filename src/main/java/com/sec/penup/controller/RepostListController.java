/*
 * Turns each JSON object of a paged repost list into a RepostItem, while paging and requests are
 * inherited from PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.RepostItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RepostListController extends PagingListController {

    public RepostListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    @Override
    public RepostItem getItem(JSONObject object) throws JSONException {
        return new RepostItem(object);
    }
}
