/*
 * Paging list controller that builds a ColoringBookItem from each element of the named JSON list.
 * Its three constructors only forward to the matching base constructors: one with defaults, one
 * with an explicit caching flag, and one with an extra URL parameter.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ColoringBookItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ColoringBookListController extends PagingListController {

    public ColoringBookListController(Context context, Url baseUrl, String name) {
        super(context, baseUrl, name);
    }

    public ColoringBookListController(Context context, Url baseUrl, String name,
            boolean isCaching) {
        super(context, baseUrl, name, isCaching);
    }

    public ColoringBookListController(Context context, Url baseUrl, Url.Parameter parameter,
            String listName) {
        super(context, baseUrl, parameter, listName);
    }

    @Override
    public ColoringBookItem getItem(JSONObject item) throws JSONException {
        return new ColoringBookItem(item);
    }
}
