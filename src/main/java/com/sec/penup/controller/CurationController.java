/*
 * Requests a curation's detail or the current curation list and parses the responses.
 * requestDetail and requestCurrentCuration only start the request with the caller's opId;
 * getDetail and getCurrentCurationList later turn the Response into a CurationItem or a list of
 * CurationSimpleItem. The parsed list is not stored by this class.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.request.content.curation.Curation;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.CurationItem;
import com.sec.penup.model.CurationSimpleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurationController extends BaseController {
    public static final String TAG = CurationController.class.getSimpleName();

    public CurationController(Context context, String id, boolean isRegisterContentObserver) {
        super(context, id, isRegisterContentObserver);
    }

    public void requestDetail(final int opId) {
        final Url url = Url.withAppendedId(Curation.DETAIL_URL, getId());
        startRequest(opId, url);
    }

    public CurationItem getDetail(Response response) throws JSONException {
        if (response == null || response.getResult() == null) {
            return null;
        }

        return new CurationItem(response.getResult());
    }

    /**
     * A count of zero or less requests CURRENT_URL as is, while a count of 5 adds limit=5; the
     * curation id is not used here.
     */
    public void requestCurrentCuration(final int opId, int count) {
        Url url = Curation.CURRENT_URL;
        if (count > 0) {
            url = Url.appendParameters(url,
                    new Url.Parameter("limit", count));
        }
        startRequest(opId, url);
    }

    /**
     * Callers must handle null, returned for no response or result, an empty "curationCurrentList"
     * or unreadable JSON; a list is returned only when the array has entries, and it can still be
     * empty if none of them is an object.
     */
    public ArrayList<CurationSimpleItem> getCurrentCurationList(Response response) {
        if (response == null || response.getResult() == null) {
            return null;
        }

        JSONObject resultObject = response.getResult();
        JSONArray array = null;

        try {
            ArrayList<CurationSimpleItem> list = null;

            array = resultObject.getJSONArray("curationCurrentList");
            int count = array.length();

            if (count <= 0) {
                PLog.d(TAG, PLog.LogCategory.COMMON,
                        "List current curation size is empty, count is " + count);
                return null;
            } else {
                list = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    CurationSimpleItem item;
                    JSONObject jsonObject = null;

                    if (array.get(i) instanceof JSONObject) {
                        jsonObject = (JSONObject) array.get(i);
                    } else {
                        PLog.e(TAG, PLog.LogCategory.COMMON,
                                "JSONObject, array.get is not JSONObject");
                    }

                    // Non-object or "null" entries are skipped, so the list may be shorter than
                    // the array.
                    if (jsonObject == null || "null".equals(jsonObject.toString())) {
                        item = null;
                    } else {
                        item = new CurationSimpleItem(jsonObject);
                    }

                    if (item != null) {
                        list.add(item);
                    }
                }

                PLog.d(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + list.size());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage());
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, "Empty list is returned.");
        return null;
    }
}
