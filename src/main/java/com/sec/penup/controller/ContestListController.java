/*
 * Turns a paged contest list response into ContestItem objects for a PagingListController. getList
 * reads the array named by mArrayName, appends the new items to the shared mList while also
 * returning just this page, notifies an optional PagerAdapter, and records the next-page parameter
 * in mPaging and mNeedPaging for the following request. A non-paging load replaces mList while a
 * paging load extends it, and mIsLoading is cleared on every exit.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;

import app.cache.ApiResponse;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ContestItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestListController extends PagingListController {
    private static final String TAG = ContestListController.class.getSimpleName();

    /**
     * Sets the inherited refresh fields right after the superclass constructor, so every contest
     * list starts with mRefreshUrl "untilId" and mIsRefresh true.
     */
    public ContestListController(Context context, Url url, String usersPath) {
        super(context, url, usersPath);

        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    @Override
    public ContestItem getItem(JSONObject object) throws JSONException {
        return new ContestItem(object);
    }

    /**
     * Returns null for a missing response or result, an empty non-paging page or a JSON error, and
     * an empty list when a paging request comes back empty; otherwise it returns only the items
     * parsed from this response.
     */
    @Override
    public synchronized ArrayList<Parcelable> getList(final Url url, final ApiResponse response,
                                          Object cookie, PagerAdapter adapter) {
        if (response == null || response.result == null) {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Response or Result value is null ");
            // This early return is outside the try, so the finally below does not run and the
            // loading flag must be cleared here.
            mIsLoading = false;
            return null;
        }

        JSONObject resultObject = response.result;
        JSONArray array = null;

        try {
            ArrayList<Parcelable> list = new ArrayList<>();

            array = resultObject.getJSONArray(mArrayName);
            int count = array.length();

            boolean isPaging = isPaging(url);

            // An empty page while paging means there is nothing more to fetch, so paging is
            // switched off; an empty non-paging load leaves mList untouched and yields null.
            if (count <= 0) {
                if (isPaging) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Paging of list is finished : "
                            + mList.size());
                    mNeedPaging.set(false);
                    return list;
                } else {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "List size is empty, count is " + count);
                    return null;
                }
            } else {
                // A non-paging load drops the old items so mList then holds only this response;
                // paging loads append to what is there.
                if (!isPaging) {
                    mList.clear();
                }

                synchronized (mList) {
                    for (int i = 0; i < count; i++) {
                        ContestItem item;
                        JSONObject jsonObject = null;

                        if (array.get(i) instanceof JSONObject) {
                            jsonObject = (JSONObject) array.get(i);
                        } else {
                            PLog.e(TAG, PLog.LogCategory.COMMON,
                                   "JSONObject, array.get is not JSONObject");
                        }

                        // Entries that are not objects, or whose string form is "null", give no
                        // item and are skipped, so the returned list can be shorter than count.
                        if (jsonObject == null || "null".equals(jsonObject.toString())) {
                            item = null;
                        } else {
                            // A non-null cookie switches to the two-argument getItem inherited
                            // from the superclass, whose result is cast to ContestItem.
                            if (cookie == null) {
                                item = this.getItem(jsonObject);
                            } else {
                                item = (ContestItem) this.getItem(jsonObject, cookie);
                            }
                        }

                        if (item != null) {
                            mList.add(item);
                            list.add(item);
                        }
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                PLog.d(TAG, PLog.LogCategory.COMMON, "Number new item is added, size is "
                       + list.size());

                JSONObject pagingObject = resultObject.optJSONObject("paging");

                // A missing paging object or a null next key or value clears mPaging; a null next
                // key or value also clears mNeedPaging.
                if (pagingObject == null) {
                    mPaging = null;
                } else {
                    // When a paging object exists it must contain "next"; otherwise getJSONObject
                    // throws, the catch logs it and null is returned, though the new items stay in
                    // mList.
                    pagingObject = pagingObject.getJSONObject("next");

                    if (pagingObject.isNull("key") || pagingObject.isNull("value")) {
                        mPaging = null;
                        mNeedPaging.set(false);
                    } else {
                        String key = pagingObject.getString("key");
                        String value = pagingObject.getString("value");

                        mPaging = new Url.Parameter(key, value);
                        mNeedPaging.set(true);
                    }
                }

                PLog.d(TAG, PLog.LogCategory.COMMON, "List is returned. List size is "
                       + mList.size());
                return list;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage());
        } finally {
            mIsLoading = false;
        }

        PLog.d(TAG, PLog.LogCategory.COMMON, "Empty list is returned.");
        return null;
    }
}
