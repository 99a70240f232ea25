/*
 * Requests trending tags, with up to 8 artworks each, and parses the "trendTagList" array into
 * SearchTrendItem objects.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.SearchTrendItem;
import com.sec.penup.model.content.search.Search;

import app.cache.ApiResponse;
import app.util3.PLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchTrendController extends RequestController {

    public static ArrayList parseTrendList(ApiResponse response) throws JSONException {
        // A null response or result gives null. A missing "trendTagList" throws JSONException.
        // Non-object elements are logged and skipped, and an empty array gives an empty list.
        if (response == null || response.result == null) {
            return null;
        } else {
            ArrayList list = new ArrayList();
            JSONObject result = response.result;
            String arrayName = "trendTagList";
            JSONArray array = result.getJSONArray(arrayName);

            for(int index = 0; index < array.length(); ++index) {
                if (array.get(index) instanceof JSONObject) {
                    JSONObject object = (JSONObject)array.get(index);
                    SearchTrendItem item = new SearchTrendItem(object);
                    list.add(item);
                } else {
                    PLogger.logError("com.sec.penup.controller.T", PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject");
                }
            }

            return list;
        }
    }

    public final void requestTrends() {
        Url tagUrl = Url.appendParameters(Search.TREND_URL, new Url.Parameter("artworkLimit", 8));
        // Sent under request code 0.
        startRequest(0, tagUrl);
    }

    public SearchTrendController(Context context) {
        super(context);
    }
}
