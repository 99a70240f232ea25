/*
 * Fetches the currently active notice popups and converts a server response into a list of
 * NoticePopupItem. request starts the fetch on a fixed URL with a fixed token. parsePopupList then
 * reads the popupCurrentList array from a Response.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.NoticePopupItem;
import com.sec.penup.model.content.noticepopup.NoticePopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticePopupController extends BaseController {
    public static final String TAG = "com.sec.penup.controller.b1";
    private Url currentUrl = Url.appendParameters(NoticePopup.CURRENT_URL);

    public NoticePopupController(Context context) {
        // Created with no id, since currentUrl does not include one.
        super(context, null, false);
    }

    private NoticePopupItem parsePopupItem(JSONObject item) {
        return new NoticePopupItem(item);
    }

    /**
     * Returns null rather than an empty list when the response or its result is null, when
     * popupCurrentList is missing or empty, or when parsing throws JSONException. Otherwise it
     * returns one item per array element, in array order.
     */
    public ArrayList<NoticePopupItem> parsePopupList(Response response) {
        if (response == null || response.getResult() == null) {
            return null;
        }

        JSONObject result = response.getResult();
        JSONArray listItems;
        try {
            listItems = result.optJSONArray("popupCurrentList");
            if (listItems == null) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "List current popup is null");
                return null;
            }

            int count = listItems.length();
            if (count <= 0) {
                PLog.i(TAG, PLog.LogCategory.COMMON, "List current popup size is empty, count is " + count);
                return null;
            }

            ArrayList<NoticePopupItem> newList = new ArrayList<NoticePopupItem>();
            for (int i = 0; i < count; i++) {
                // Each element is cast to JSONObject. A non-object element raises
                // ClassCastException, which the JSONException handler below does not catch.
                newList.add(parsePopupItem((JSONObject) listItems.get(i)));
            }
            PLog.i(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + newList.size());

            return newList;

        } catch (JSONException e) {
            e.printStackTrace();
            PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage());
        }
        PLog.i(TAG, PLog.LogCategory.COMMON, "Empty list is returned.");

        return null;
    }

    public void request() {
        startRequest(21, currentUrl);
    }
}
