/*
 * Extends artist list parsing so that each artist item also carries a short list of its artworks,
 * read from an optional nested array in the same JSON object. The base class builds the artist
 * itself, and this class only adds the artwork list on top.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularArtistListController extends ArtistListController {
    private static final String TAG = "PopularArtistListController";

    public PopularArtistListController(Context context, Url url,
            String arrayName) {
        super(context, url, arrayName);
    }

    public PopularArtistListController(Context context, Url url,
            String arrayName, boolean isCache) {
        super(context, url, arrayName, isCache);
    }

    @Override
    public ArtistItem getItem(JSONObject object) throws JSONException {
        ArtistItem artistItem = super.getItem(object);
        // optJSONArray returns null when the key is absent or is not an array, so artists without
        // artworks keep the base item unchanged.
        JSONArray jsonArtworkArray = object.optJSONArray("artworkList");
        if (jsonArtworkArray == null) {
            PLog.d(TAG, PLog.LogCategory.SERVER, "Artist has no artwork list");
            return artistItem;
        }
        ArrayList<ArtworkSimpleItem> simpleArtworkList = new ArrayList<ArtworkSimpleItem>();
        int countOfArtwork = jsonArtworkArray.length();
        for (int i = 0; i < countOfArtwork; i++) {
            ArtworkSimpleItem artworkSimpleItem = new ArtworkSimpleItem(
                    (JSONObject) jsonArtworkArray.get(i));
            simpleArtworkList.add(artworkSimpleItem);
        }
        artistItem.setArtworkList(simpleArtworkList);
        return artistItem;
    }
}
