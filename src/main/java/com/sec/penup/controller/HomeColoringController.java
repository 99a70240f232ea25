/*
 * Loads the home-screen coloring pages and parses them into ColoringPageItem objects. request
 * starts a fetch only when none is pending, and the caller must pass the reply to
 * getColoringPageList, which is the only place the pending flag is cleared.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.coloring.Coloring;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeColoringController extends BaseController {
    private static final String TAG = HomeColoringController.class.getSimpleName();

    private Url mUrl;
    private int mToken = 0;
    /**
     * Stays true from request until getColoringPageList runs; if a reply is never parsed, later
     * request calls are refused.
     */
    private boolean mIsLoading = false;

    public HomeColoringController(Context context) {
        super(context);
        mUrl = Url.appendParameters(Coloring.HOME_COLORING_URL);
    }

    public HomeColoringController(Context context, String id) {
        super(context, id);
    }

    public HomeColoringController(Context context, String id, boolean isCached) {
        super(context, id, isCached);
    }

    public HomeColoringController(Context context, boolean isCached) {
        super(context, isCached);
    }

    public void request() {
        if (mIsLoading) {
            PLog.e(TAG, PLog.LogCategory.COMMON, "Request is already progressing");
        } else {
            mIsLoading = true;
            startRequest(mToken, mUrl);
        }
    }

    /**
     * Expects the result to hold an object under arrayName that contains a "pageList" array; for
     * example, a "pageList" of two objects yields a two-item list. A null response or result
     * returns null, as does any JSONException, while an empty pageList returns an empty list. The
     * loading flag is reset in every case.
     */
    public ArrayList<ColoringPageItem> getColoringPageList(Response response, String arrayName) {
        ArrayList<ColoringPageItem> coloringPageItems = null;
        if (response == null || response.getResult() == null) {
            mIsLoading = false;
        } else {
            coloringPageItems = new ArrayList<ColoringPageItem>();
            JSONObject result = response.getResult();
            try {
                JSONObject object = result.getJSONObject(arrayName);
                JSONArray pageLists = object.getJSONArray("pageList");
                int lengthCount = pageLists.length();
                for (int pageIndex = 0; pageIndex < lengthCount; pageIndex++) {
                    ColoringPageItem item = new ColoringPageItem(pageLists.getJSONObject(pageIndex));
                    if (item != null) {
                        coloringPageItems.add(item);
                    }
                }

            } catch (JSONException e) {
                coloringPageItems = null;
                e.printStackTrace();
                PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage());
            } finally {
                mIsLoading = false;

            }

        }
        return coloringPageItems;
    }

    public Url getUrl() {
        return mUrl;
    }
}
