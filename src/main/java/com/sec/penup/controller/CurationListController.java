/*
 * Plugs CurationSimpleItem parsing into PagingListController: each JSON object of a page becomes
 * one CurationSimpleItem, and the context, url and curationPath go to the superclass unchanged.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CurationSimpleItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationListController extends PagingListController {

    public CurationListController(Context context, Url url, String curationPath) {
        super(context, url, curationPath);
    }

    @Override
    public CurationSimpleItem getItem(JSONObject object) throws JSONException {
        return new CurationSimpleItem(object);
    }
}
