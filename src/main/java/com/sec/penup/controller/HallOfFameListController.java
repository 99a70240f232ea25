/*
 * Pages through hall-of-fame lists through the PagingListController base, turning each element of
 * the named JSON array into a HallOfFameSimpleItem.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.HallOfFameSimpleItem;

import org.json.JSONException;
import org.json.JSONObject;

public class HallOfFameListController extends PagingListController {

    public HallOfFameListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    public HallOfFameListController(Context context, Url url, Url.Parameter parameter, String arrayName) {
        super(context, url, parameter, arrayName);
    }

    @Override
    public HallOfFameSimpleItem getItem(JSONObject json) throws JSONException {
        return new HallOfFameSimpleItem(json);
    }
}
