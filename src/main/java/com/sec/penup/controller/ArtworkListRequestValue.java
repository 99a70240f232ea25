/*
 * Wraps an artwork list, the collection controller that serializes it and a mode. It turns them
 * into a JSON body whose only entry is the serialized array under "artworkList".
 */
package com.sec.penup.controller;

import java.util.ArrayList;

import requestbody.JsonBody;
import requestbody.RequestBodyProvider;
import requestbody.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;

public final class ArtworkListRequestValue implements RequestBodyProvider {
    public final int mode;
    public final CollectionController artworkConverter;
    public final ArrayList artworks;

    public ArtworkListRequestValue(CollectionController artworkConverter, ArrayList artworks, int mode) {
        this.mode = mode;
        this.artworkConverter = artworkConverter;
        this.artworks = artworks;
    }

    @Override
    public RequestBody toRequestValueForm() throws JSONException {
        // Mode 0 passes true to buildArtworkJsonArray and every other mode passes false. Otherwise
        // both branches build the same body. JSONException from serializing or putting the array
        // is passed to the caller.
        switch (mode) {
            case 0: {
                JsonBody jsonRequestValue = new JsonBody();
                JSONArray artworkJsonArray = artworkConverter.buildArtworkJsonArray(artworks, true);
                jsonRequestValue.json.put("artworkList", artworkJsonArray);
                return jsonRequestValue;
            }
            default: {
                JsonBody jsonRequestValue = new JsonBody();
                JSONArray artworkJsonArray = artworkConverter.buildArtworkJsonArray(artworks, false);
                jsonRequestValue.json.put("artworkList", artworkJsonArray);
                return jsonRequestValue;
            }
        }
    }
}
