/*
 * Artwork list for a tag. Each array element wraps its artwork under an "artwork" key, so getItem
 * unwraps it before building the ArtworkItem.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;

import org.json.JSONException;
import org.json.JSONObject;

class TagArtworkListController extends ArtworkListController {

    /**
     * The creating TagController. It is not read within this class.
     */
    final TagController tagController;

    @Override
    public ArtworkItem getItem(JSONObject object) throws JSONException {
        // getJSONObject throws JSONException if "artwork" is missing.
        return new ArtworkItem(object.getJSONObject("artwork"));
    }

    public TagArtworkListController(TagController tagController, Context context, String id,
                                    Url url, String arrayName) {
        super(context, id, url, arrayName);
        this.tagController = tagController;
    }

}
