/*
 * Fetches users for mentions from one URL and turns the JSON array named at construction into
 * lookups. getList fills a user-name-to-id map that is never cleared, so it keeps growing across
 * calls. getThumbnailList clears and rebuilds a list of per-user maps holding the thumbnail URL,
 * name and id. Subclasses decide how each JSON element becomes an ArtistSimpleItem.
 */
package com.sec.penup.controller;

import android.content.Context;

import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistSimpleItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MentionListController extends BaseController {
    private static final String TAG = "MentionListController";

    private final Url mDefault;
    private final String mArrayName;

    /**
     * Must be set through setToken before request, because the request is sent with whatever value
     * this holds.
     */
    private int mToken;
    private final HashMap<String, String> mList;
    private final ArrayList<HashMap<String, String>> mArrayList;

    public MentionListController(Context context, Url url, String arrayName) {
        super(context);
        mDefault = url;
        mArrayName = arrayName;
        mList = new HashMap<String, String>();
        mArrayList = new ArrayList<HashMap<String, String>>();
    }

    public MentionListController(Context context, Url url, String arrayName, boolean isCached) {
        super(context, isCached);

        mDefault = url;
        mArrayName = arrayName;
        mList = new HashMap<String, String>();
        mArrayList = new ArrayList<HashMap<String, String>>();
    }

    public void setToken(int token) {
        mToken = token;
    }

    public void request() {
        startRequest(mToken, mDefault);
    }

    /**
     * Returns the shared mList itself, not a copy, and only when the array has at least one
     * element; a null response, an empty array or a JSONException returns null. A repeated user
     * name overwrites the earlier id, and an error part-way through can leave mList partly
     * updated.
     */
    public HashMap<String, String> getList(Url url, Response response) {
        HashMap<String, String> items = null;
        HashMap<String, String> mentionUserList;
        if (response == null || response.getResult() == null) {
        } else {
            JSONObject result = response.getResult();
            try {
                JSONArray usersArray = result.getJSONArray(mArrayName);

                int length = usersArray.length();
                if (length == 0) {
                } else {
                    for (int i = 0; i < length; i++) {
                        ArtistSimpleItem item = getItem((JSONObject) usersArray.get(i));
                        if (item != null) {
                            mList.put(item.getUserName(), item.getId());
                            mentionUserList = new HashMap<String, String>();
                            mentionUserList.put("MentionThumbnailUrl", item.getAvatarThumbnailUrl());
                            mentionUserList.put("MentionUserName", item.getUserName());
                            mentionUserList.put("MentionUserId", item.getId());
                            // HashMap equality compares entries, so a user with the same
                            // thumbnail, name and id is added only once.
                            if (!mArrayList.contains(mentionUserList))
                                mArrayList.add(mentionUserList);
                        }
                    }
                    items = mList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                PLog.e(TAG, PLog.LogCategory.SERVER, "Failed to item from response");
            }
        }
        return items;
    }

    /**
     * Clearing first makes the returned list reflect only this response, unlike mList, which
     * getList keeps adding to.
     */
    public ArrayList<HashMap<String, String>> getThumbnailList(Url url, Response response) {
        mArrayList.clear();
        getList(url, response);
        return mArrayList;
    }

    protected abstract ArtistSimpleItem getItem(JSONObject obj) throws JSONException;

}
