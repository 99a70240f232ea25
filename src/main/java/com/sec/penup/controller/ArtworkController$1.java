/*
 * Artwork list controller that always reads each item from the nested "artwork" object, with no
 * fallback to the element itself, so an element without that key makes getJSONObject throw
 * JSONException.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;

import org.json.JSONException;
import org.json.JSONObject;

class ArtworkController$1 extends ArtworkListController {

    public ArtworkController$1(Context context, String artworkListId, Url url, String arrayName) {
        super(context, artworkListId, url, arrayName);
    }

    @Override
    public ArtworkItem getItem(JSONObject json) throws JSONException {
        return new ArtworkItem(json.getJSONObject("artwork"));
    }

}
