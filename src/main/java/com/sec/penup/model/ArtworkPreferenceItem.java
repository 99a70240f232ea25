/*
 * Turns a tag JSON object into an artwork entry: makeFromJson, the only way to build one, passes
 * tagId, tagImageUrl, tagName and imageRatio into the artwork constructor in that order and
 * attaches an artist made from an empty string.
 */
package com.sec.penup.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArtworkPreferenceItem extends ArtworkItem {

    private ArtworkPreferenceItem(String id, String titleImageUrl, String titleImageType,
            long imageRatio) throws JSONException {
        super(id, titleImageUrl, titleImageType, imageRatio);
        setArtist(new ArtistSimpleItem(""));
    }

    public static ArtworkItem makeFromJson(JSONObject jsonArtworkItem) throws JSONException {
        return new ArtworkPreferenceItem(jsonArtworkItem.optString("tagId"),
                jsonArtworkItem.optString("tagImageUrl"),
                jsonArtworkItem.optString("tagName"),
                jsonArtworkItem.optLong("imageRatio"));
    }
}
