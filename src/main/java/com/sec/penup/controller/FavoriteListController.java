/*
 * Paging list controller whose getItem builds a FavoriteItem from each element of the named server
 * list.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.FavoriteItem;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListController extends PagingListController {

    public FavoriteListController(Context context, Url baseUrl, String listName) {
        super(context, baseUrl, listName);
    }

    @Override
    public FavoriteItem getItem(JSONObject item) throws JSONException {
        return new FavoriteItem(item);
    }
}
