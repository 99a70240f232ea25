/*
 * Fetches the current curated banner list from the server and turns the reply into BannerItem
 * objects. The constructor builds one fixed URL with a limit parameter, and request() sends it
 * through the base controller's startRequest. The caller later passes the resulting Response to
 * getBannerList, which reads the "curationCurrentList" array.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.content.banner.Banner;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BannerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerController extends BaseController {
    public static final String TAG = BannerController.class.getSimpleName();

    private final int           BANNER_LIMIT  = 30;
    /**
     * Nothing shown changes this, so every request() call uses token 0.
     */
    private       int           mToken        = 0;
    private       Url           mUrl;

    public BannerController(Context context) {
        super(context, null, false);
        // The URL is built once here and reused by every request() call; the limit parameter asks
        // the server for up to BANNER_LIMIT (30) entries.
        mUrl = Url.appendParameters(Banner.CURRENT_URL,
                new Url.Parameter("limit", BANNER_LIMIT));
    }

    public void request() {
        startRequest(mToken, mUrl);
    }

    private BannerItem getBannerItem(JSONObject json) throws JSONException {
        return new BannerItem(json);
    }

    /**
     * Returns null rather than an empty list when the response or its result is missing, when the
     * array is empty, or when parsing fails, so callers must check for null.
     */
    public ArrayList<BannerItem> getBannerList(Response response) {
        ArrayList<BannerItem> list = null;

        if (response == null || response.getResult() == null) {
            return  list;
        }

        JSONObject body = response.getResult();
        try {
            JSONArray array = body.getJSONArray("curationCurrentList");
            int count = array.length();
            if (count <= 0) {
                PLog.d(TAG, PLog.LogCategory.COMMON,
                        "List current banner size is empty, count is " + count);
                return list;
            }

            list = new ArrayList<BannerItem>();
            for (int index = 0; index < count; ++index) {
                // If any element fails BannerItem parsing with a JSONException, the whole list is
                // dropped and null is returned, rather than only that element being skipped.
                BannerItem item = getBannerItem((JSONObject) array.get(index));
                if (item != null) {
                    list.add(item);
                }
            }

            PLog.d(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + list.size());
        } catch (JSONException e) {
            e.printStackTrace();
            PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage());

            PLog.d(TAG, PLog.LogCategory.COMMON, "Empty list is returned.");
            return null;
        }
        return list;
    }
}
