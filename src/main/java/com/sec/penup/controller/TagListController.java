/*
 * Supplies the parsing step for a paged list of tags: each JSON object in the array becomes a
 * TagItem, while fetching, paging and list storage come from PagingListController; the second
 * constructor passes a cache flag on.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.TagItem;

import org.json.JSONException;
import org.json.JSONObject;

public class TagListController extends PagingListController {

    public TagListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    public TagListController(Context context, Url url, String arrayName,
            boolean cache) {
        super(context, url, arrayName, cache);
    }

    @Override
    public TagItem getItem(JSONObject jsonObject) throws JSONException {
        return new TagItem(jsonObject);
    }

}
