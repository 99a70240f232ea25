/*
 * Paging list of artworks in short form; getItem parses each JSON object into an
 * ArtworkSimpleItem, and ArtistController uses it for thumbnail lists.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkSimpleItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkSimpleListController extends PagingListController {
    public ArtworkSimpleListController(Context context, Url url, String payload) {
        super(context, url, payload);
    }

    @Override
    public ArtworkSimpleItem getItem(JSONObject object) throws JSONException {
        return new ArtworkSimpleItem(object);
    }
}
