/*
 * Fetches a list of artists from one server URL and turns the response into either a name-to-id
 * map or a deduplicated mention list. Both converters first call getItemArray, which pulls the
 * JSON array stored under listKey, and then call parseItem, which picks the artist object out of
 * each entry according to itemType. A caller sets requestId and then calls request; the response
 * is later passed to getNameIdMap or getMentionList. A JSONException while parsing makes either
 * converter return null instead of a partial result.
 */
package com.sec.penup.account;

import android.content.Context;

import app.cache.ApiResponse;
import app.util3.PLogger;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.RequestController;
import com.sec.penup.model.ArtistSimpleItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistSimpleListRequest extends RequestController {
    /**
     * Id handed to startRequest. The constructor does not set it, so it stays 0 unless it is
     * assigned before request is called.
     */
    public int requestId;
    /**
     * Selects how parseItem reads each entry: type 0, type 2, or any other value.
     */
    public final int itemType;
    public final Url url;
    public final String listKey;

    public ArtistSimpleListRequest(Context context, Url url, String key, int itemType) {
        super(context, null, false);
        this.itemType = itemType;
        this.url = url;
        this.listKey = key;
    }

    /**
     * Returns null for a null response, for a response with no result object, or when listKey is
     * missing or does not hold an array; only that last case is logged.
     */
    public final JSONArray getItemArray(ApiResponse apiResponse) {
        if (apiResponse == null) {
            return null;
        }

        JSONObject result = apiResponse.result;
        if (result == null) {
            return null;
        }

        try {
            return result.getJSONArray(this.listKey);
        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logError("com.sec.penup.account.c", PLog.LogCategory.SERVER, "Failed to item from response");
            return null;
        }
    }

    /**
     * Type 0 keeps only entries whose "type" is "ARTIST" and unwraps their "artist" object; it
     * returns null for other entries and throws when "type" is missing. Type 2 reads the entry
     * itself. Every other type uses the nested "creator" object when one is present and the entry
     * otherwise, so a comment entry yields its author.
     */
    public final ArtistSimpleItem parseItem(JSONObject object) throws JSONException {
        switch (itemType) {
            case 0:
                return "ARTIST".equals(object.getString("type")) ? new ArtistSimpleItem(object.getJSONObject("artist")) : null;
            case 2:
                return new ArtistSimpleItem(object);
            case 1:
            case 3:
            default:
                JSONObject creator = object.optJSONObject("creator");
                return creator == null ? new ArtistSimpleItem(object) : new ArtistSimpleItem(creator);
        }
    }

    public final HashMap getNameIdMap(ApiResponse apiResponse) {
        JSONArray arr = getItemArray(apiResponse);
        // An empty array gives null, not an empty map.
        if (arr == null || arr.length() == 0) {
            return null;
        }

        try {
            HashMap map = new HashMap();
            final int length = arr.length();
            for (int i = 0; i < length; ++i) {
                ArtistSimpleItem item = parseItem((JSONObject)arr.get(i));
                if (item != null) {
                    // The map is keyed by name, so a later entry with the same name replaces the
                    // earlier id.
                    map.put(item.getName(), item.getId());
                }
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logError("com.sec.penup.account.c", PLog.LogCategory.SERVER, "Failed to item from response");
            return null;
        }
    }

    public final ArrayList getMentionList(ApiResponse apiResponse) {
        JSONArray arr = getItemArray(apiResponse);
        if (arr == null || arr.length() == 0) {
            return null;
        }

        try {
            ArrayList mentionList = new ArrayList();
            final int length = arr.length();
            for (int i = 0; i < length; ++i) {
                ArtistSimpleItem item = parseItem((JSONObject)arr.get(i));
                if (item != null) {
                    HashMap map = new HashMap();
                    map.put("MentionThumbnailUrl", item.getAvatarThumbnailUrl());
                    map.put("MentionUserName", item.getName());
                    map.put("MentionUserId", item.getId());
                    // HashMap equality compares contents, so an artist who appears in several
                    // entries, such as three comments by one author, is added once, at the
                    // position where it first appears.
                    if (!mentionList.contains(map)) {
                        mentionList.add(map);
                    }
                }
            }
            return mentionList;
        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logError("com.sec.penup.account.c", PLog.LogCategory.SERVER, "Failed to item from response");
            return null;
        }
    }

    public final void request() {
        startRequest(this.requestId, this.url);
    }

}
