/*
 * Paging list controller for categories: the base class pages through the server list named by
 * listName and calls getItem to build a CategoryItem from each JSON element. The first constructor
 * passes false to the base class for its last argument; the second forwards an extra URL
 * parameter.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CategoryItem;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListController extends PagingListController {

    public CategoryListController(Context context, Url baseUrl, String listName) {
        super(context, baseUrl, listName, false);
    }

    public CategoryListController(Context context, Url baseUrl, Url.Parameter parameter,
            String listName) {
        super(context, baseUrl, parameter, listName);
    }

    @Override
    public CategoryItem getItem(JSONObject item) throws JSONException {
        return new CategoryItem(item);
    }
}
