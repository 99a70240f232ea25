/*
 * Builds the list of suggested artists from a paged server response, dropping anyone the signed-in
 * user already follows and the user's own entry. getList reads the named JSON array into the
 * inherited mList, replacing it on a first request and appending to it on a paging request, then
 * stores the next-page parameter in mPaging and mNeedPaging for the following call.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.support.v4.view.PagerAdapter;

import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestUserListController extends PagingListController<ArtistItem> {

    private static final String TAG = "SuggestUserListController";

    public SuggestUserListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    /**
     * Returns null to skip an artist who is already followed or is the current account, and
     * getList drops nulls. A missing isFollowing or userId throws JSONException, which ends the
     * whole parse in getList.
     */
    @Override
    protected ArtistItem getItem(JSONObject object) throws JSONException {
        AuthManager mAuthManager = AuthManager.getInstance(mContext.get());
        PenUpAccount penUpAccount = mAuthManager.getAccount();

        if (!object.getBoolean("isFollowing") &&
                !penUpAccount.getId().equals(object.getString("userId"))) {
            return new ArtistItem(object);
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<ArtistItem> getList(Url url, Response response, Object subResponse, PagerAdapter adapter) {
        JSONObject jsonResponse;
        JSONArray jsonArray;
        // This early return comes before the try block, so it clears mIsLoading itself; every
        // later exit relies on the finally block.
        if (response != null && response.getResult() != null) {
            jsonResponse = response.getResult();
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON, "Response or Result value is null ");
            mIsLoading = false;
            return null;
        }
        ArtistItem item;

        try {
            jsonArray = jsonResponse.getJSONArray(mArrayName);
            int count = jsonArray.length();
            int nLoop = count;
            boolean isPaging = isPaging(url);

            // An empty page on a paging request means the end was reached: paging stops and the
            // list gathered so far is returned. On a first request it returns null and leaves
            // mList untouched.
            if (nLoop <= 0) {
                if (isPaging) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "Paging of list is finished : "
                            + mList.size());
                    mNeedPaging.set(false);
                    return mList;
                } else {
                    PLog.d(TAG, PLog.LogCategory.COMMON, "List size is empty, count is " + count);
                    return null;
                }
            }

            if (!isPaging) {
                mList.clear();
            }

            synchronized (mList) {
                for (int i = 0; i < nLoop; i++) {
                    JSONObject object = null;
                    if (jsonArray.get(i) instanceof JSONObject) {
                        object = (JSONObject) (jsonArray.get(i));
                    } else {
                        PLog.e(TAG, PLog.LogCategory.COMMON,
                                "JSONObject, array.get is not JSONObject");
                    }

                    // Entries that are not objects, or that print as "null", are skipped, as are
                    // items getItem rejects. Example: three users where one is followed and one is
                    // the current account add one item.
                    if (object != null && !"null".equals(object.toString())) {
                        if (subResponse == null) {
                            item = getItem(object);
                        } else {
                            item = getItem(object, subResponse);
                        }
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        mList.add(item);
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            PLog.d(TAG, PLog.LogCategory.COMMON, "Number new item is added, size is "
                    + mList.size());

            // A missing paging block sets mPaging to null but leaves mNeedPaging unchanged. A next
            // object with a null key or value ends paging; otherwise key and value become the
            // parameter for the next page, and a paging block without next throws and is caught
            // below.
            JSONObject paging = jsonResponse.optJSONObject("paging");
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

            PLog.d(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + mList.size());
            return mList;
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
