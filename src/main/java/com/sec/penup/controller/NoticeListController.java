/*
 * Pages through notices, building a NoticeItem from each JSON element of the named array. The
 * loading and paging themselves come from PagingListController.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.NoticeItem;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListController extends PagingListController {

    public NoticeListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    @Override
    public NoticeItem getItem(JSONObject object) throws JSONException {
        return new NoticeItem(object);
    }
}
