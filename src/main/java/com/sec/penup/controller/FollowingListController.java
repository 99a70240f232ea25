/*
 * Paging list controller for the things a user follows, created with the base class's last
 * argument set to false. Each list element carries a type field that decides which nested object
 * becomes the returned item.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.TagItem;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowingListController extends PagingListController {

    public FollowingListController(Context context, Url baseUrl, String listName) {
        super(context, baseUrl, listName, false);
    }

    @Override
    public FollowableItem getItem(JSONObject item) throws JSONException {
        FollowableItem following = null;
        // getString throws JSONException if type is missing. An unrecognized type such as "USER"
        // leaves following null, so null is returned for that element.
        String type = item.getString("type");

        if ("ARTIST".equals(type)) {
            following = new ArtistItem(item.getJSONObject("artist"));
        } else if ("STORY".equals(type)) {
            following = new CollectionItem(item.getJSONObject("story"));
        } else if ("TAG".equals(type)) {
            following = new TagItem(item.getJSONObject("tag"));
        }
        return following;
    }
}
