/*
 * Pages through a list of collections, turning each JSON element into a CollectionItem. It can
 * also send the order of the loaded items back to the server. The reorder body is built from
 * whatever getList holds at the moment the body builder runs.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.CollectionItem;
import com.sec.penup.model.content.artist.Artist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requestbody.JsonBody;
import requestbody.RequestBody;

public class CollectionListController extends PagingListController {

    public CollectionListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    public CollectionListController(Context context, Url url, String arrayName, boolean cacheResponse) {
        super(context, url, arrayName, cacheResponse);
    }

    /**
     * Each loaded element is cast to CollectionItem. storyOrder comes from the item's own order
     * value, not from its position in the list. An empty list throws JSONException.
     */
    private RequestBody buildReorderBody() throws JSONException {
        ArrayList<Parcelable> list = getList();

        if (list.size() > 0) {
            JSONArray storyList = new JSONArray();
            JSONObject story;
            for (Parcelable parcelable : list) {
                CollectionItem item = (CollectionItem) parcelable;
                story = new JSONObject();
                story.put("storyId", item.getId());
                story.put("storyOrder", item.getOrder());
                storyList.put(story);
            }

            JsonBody body = new JsonBody();
            body.putValue(storyList, "storyList");
            return body;
        } else {
            throw new JSONException("empty list");
        }
    }

    @Override
    public CollectionItem getItem(JSONObject object) throws JSONException {
        return new CollectionItem(object);
    }

    /**
     * The reorder URL is built from this controller's id, with buildReorderBody supplied as the
     * deferred body.
     */
    public void reorderCollections(int token) {
        startUpdate(token, Url.withAppendedId(Artist.COLLECTION_REORDER_URL, getId()),
                this::buildReorderBody);
    }
}
