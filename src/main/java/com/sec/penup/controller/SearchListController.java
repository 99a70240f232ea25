/*
 * Loads paged search results into the shared mList. startSearch stores the query, sets a limit-20
 * URL and starts the request. getList parses the array named mArrayName, appends one ISearch per
 * object, updates the paging cursor in mPaging and mNeedPaging, and clears mIsLoading. getItem
 * builds a TagItem or an ArtistItem from the "type" field, with a highlight prefix computed
 * against the query.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ISearch;
import com.sec.penup.model.TagItem;
import com.sec.penup.model.content.search.Search;

import app.cache.ApiResponse;
import app.util2.AppUtils;
import app.util3.PLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchListController extends PagingListController {
    /**
     * Fallback query for highlighting, used when getItem gets no String extra data.
     */
    public String searchQuery;

    public SearchListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    @Override
    public final ArrayList getList(Url url, ApiResponse apiResponse, Object o, androidx.viewpager.widget.PagerAdapter callback) {
        JSONArray songJSONArray;
        int songCount;
        boolean isPaging;
        // A null response or result leaves the list and paging state untouched and returns null.
        if (apiResponse != null && apiResponse.result != null) {
            try {
                songJSONArray = apiResponse.result.getJSONArray(mArrayName);
                songCount = songJSONArray.length();
                // isPaging tells whether this response continues the current list or starts a new
                // one.
                isPaging = isPaging(url);
                if (songCount > 0) {
                    if (!isPaging) {
                        // Only a first-page response clears the earlier results.
                        mList.clear();
                    }

                    synchronized (mList) {
                        JSONObject song;
                        for (int index = 0; index < songCount; ++index) {
                            song = null;

                            // Entries that are not objects are logged and skipped.
                            if (songJSONArray.get(index) instanceof JSONObject) {
                                song = (JSONObject) songJSONArray.get(index);
                            } else {
                                PLogger.logError("com.sec.penup.controller.S", PLog.LogCategory.COMMON,
                                        "JSONObject, array.get is not JSONObject");
                            }
                            ISearch item = null;
                            if (song != null && !"null".equals(song.toString())) {
                                if (o == null) {
                                    item = getItem(song, null);
                                } else {
                                    item = getItem(song, o);
                                }
                            }
                            // getItem gives null for types other than 1 and 2, and those entries
                            // are dropped.
                            if (item != null) {
                                mList.add(item);
                            }
                        }
                    }

                    if (callback != null) {
                        callback.notifyDataSetChanged();
                    }

                    PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON,
                            "Number new item is added, size is " + mList.size());

                    // Without "paging", mPaging becomes null but mNeedPaging keeps its value.
                    // Example: next {"key":"start","value":"20"} gives Parameter("start","20")
                    // with paging on. A missing "next" throws and ends in the catch.
                    JSONObject paging = apiResponse.result.optJSONObject("paging");
                    if (paging == null) {
                        mPaging = null;
                    } else {
                        JSONObject next = paging.getJSONObject("next");
                        if (next.isNull("key") || next.isNull("value")) {
                            mPaging = null;
                            mNeedPaging.set(false);
                        } else {
                            String key = next.getString("key");
                            String value = next.getString("value");
                            mPaging = new Url.Parameter(key, value);
                            mNeedPaging.set(true);
                        }
                    }

                    PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON,
                            "List is returned. List size is " + mList.size());
                    return mList;
                }

                // An empty first page returns null. An empty later page returns the existing list
                // and turns paging off.
                if (!isPaging) {
                    PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON,
                            "List size is empty, count is " + songCount);
                    return null;
                }

                PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON,
                        "Paging of list is finished : " + mList.size());
                mNeedPaging.set(false);
                return mList;
            } catch (JSONException ex) {
                ex.printStackTrace();
                PLogger.logError("com.sec.penup.controller.S", PLog.LogCategory.SERVER, ex.getMessage());
            } finally {
                mIsLoading = false;
            }
        } else {
            PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON, "Response or Result value is null ");
            mIsLoading = false;
            return null;
        }
        PLogger.logDebug("com.sec.penup.controller.S", PLog.LogCategory.COMMON, "Empty list is returned.");
        return null;
    }

    @Override
    public final Parcelable getItem(JSONObject object) {
        return getItem(object, null);
    }

    @Override
    public final ISearch getItem(JSONObject object, Object extraData) {
        try {
            // The query comes from extraData if it is a String, otherwise from a non-empty
            // searchQuery, and otherwise is null.
            String query = null;
            if (extraData instanceof String) {
                query = (String) extraData;
            } else if (!TextUtils.isEmpty(searchQuery)) {
                query = searchQuery;
            }

            ISearch result = null;
            int type = object.getInt("type");
            String id = object.getString("id");
            String name = object.getString("name");
            String prefix = AppUtils.getCommonPrefix(query, name);
            // Type 2 is a tag: "fileUrl" and "count" are required, and an empty fileUrl becomes
            // null. Type 1 is an artist, with counts defaulting to 0. Any other type gives null.
            if (type == 2) {
                String imageUrl = object.getString("fileUrl");
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = AppUtils.toSmallSizeName(imageUrl);
                } else {
                    imageUrl = null;
                }
                int artworkCount = object.getInt("count");
                result = new TagItem(id, name, prefix, artworkCount, imageUrl);

            } else if (type == 1) {
                // isNull is also true for a missing key, so an absent imageUrl gives null instead
                // of throwing.
                String imageUrl = object.isNull("imageUrl") ? null :object.getString("imageUrl");
                int followerCount = object.optInt("followerCount");
                int artworkCount = object.optInt("postCount");
                int repostCount = object.optInt("repostCount");
                result = new ArtistItem(id, name, imageUrl, followerCount,
                        artworkCount, repostCount);
                ((ArtistSimpleItem) result).setHighlightingName(prefix);
            }

            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    public final void startSearch(String query) {
        // The query is stored before the request so getItem can use it for highlighting, and it is
        // also passed to request.
        this.searchQuery = query;
        setUrl(Url.appendParameters(Search.ARTWORK_URL, new Url.Parameter("limit", 20),
                new Url.Parameter("q", query)));
        super.request(query);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
