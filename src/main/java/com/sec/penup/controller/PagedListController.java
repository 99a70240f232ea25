/*
 * Keeps a server-backed list of Parcelable items and pages through it. request() and next() go
 * through sendRequest, which marks the controller as loading and builds the URL from the base URL,
 * the extra parameter and, for paging, the stored next-page parameter. getList takes each response
 * and reads the array named by mArrayName into items through the subclass's getItem. It records
 * the next-page parameter, clears the loading flag and merges the items into mList. The merge
 * either replaces the list, appends a page, or overwrites a stretch in place when the response's
 * parsedBody shows where those items already sit.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import com.sec.penup.common.server.Url;
import com.sec.penup.common.server.Url.Parameter;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.model.BaseItem;

import app.cache.ApiResponse;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagedListController extends BaseRequestController {
    private static final String TAG = "com.sec.penup.controller.p0";
    /**
     * True from sendRequest until getList or getRefreshList finishes. While it is true, paging
     * requests are dropped but fresh requests still go out.
     */
    protected boolean mIsLoading;
    protected ControllerCallback mListener;
    /**
     * Merged result of all responses so far. getList returns this same object, and updateList may
     * replace it with a new, trimmed list.
     */
    protected ArrayList<Parcelable> mList;
    /**
     * Set to true only when a response carries a complete next-page key/value. Cleared when a
     * paging request returns an empty array or a "next" lacks a key or value.
     */
    protected AtomicBoolean mNeedPaging = new AtomicBoolean(false);
    /**
     * Next-page parameter from the last response's paging.next key and value. It is null when that
     * response had no paging block or an incomplete next.
     */
    protected Parameter mPaging;
    protected int mToken;
    protected Url mUrl;
    /**
     * Appended to the base URL on every request when non-null, ahead of the paging parameter.
     */
    protected Parameter mExtraParam;
    protected boolean mIsRefresh;
    protected String mArrayName;
    protected String mRefreshUrl;

    public PagedListController(Context context, Url url, String arrayName) {
        super(context);
        mUrl = url;
        mArrayName = arrayName;
        mList = new ArrayList<>();
        mIsRefresh = false;
    }

    public PagedListController(Context context, Url url, String arrayName, boolean needToCache) {
        super(context, null, needToCache);
        mUrl = url;
        mArrayName = arrayName;
        mList = new ArrayList<>();
        mIsRefresh = false;
    }

    public PagedListController(Context context, Url url, Parameter extraParameter, String arrayName) {
        super(context);
        mUrl = url;
        mExtraParam = extraParameter;
        mArrayName = arrayName;
        mList = new ArrayList<>();
        mIsRefresh = false;
    }

    public static void logError(JSONException e) {
        e.printStackTrace();
        PLog.logWarning(TAG, PLog.LogCategory.SERVER, e.getMessage());
    }

    public void setArrayName(String arrayName) {
        mArrayName = arrayName;
    }

    public void setToken(int token) {
        mToken = token;
    }

    /**
     * Walks the array in order and returns the mList position of the first element whose id
     * matches a listed id, ignoring case. It returns -1 if none matches, and 0 for an empty array
     * when not paging. For example, listed ids [a, b, c] and array ids [x, c, b] give 2, from c.
     * needPaging must be non-null because it is unboxed.
     */
    public final int findItemIndex(Boolean needPaging, JSONArray resultJSONArray) {
        int index = -1;
        JSONObject obj = null;

        try {
            if (!needPaging && resultJSONArray.length() == 0) {
                index = 0;
            }

            for (int i = 0 ; i < resultJSONArray.length() ; i++) {
                if (resultJSONArray.get(i) instanceof JSONObject) {
                    obj = (JSONObject) resultJSONArray.get(i);
                } else {
                    PLog.logWarning(TAG, PLog.LogCategory.COMMON, "JSONObject, resultJSONArray.get is not JSONObject");
                    obj = null;
                }

                if (obj != null) {
                    boolean isSame = false;
                    Parcelable item = getItem(obj);
                    if (item instanceof BaseItem) {
                        BaseItem baseItem = (BaseItem) item;
                        int pos = 0;

                        for (Parcelable listItem : mList) {
                            if (baseItem.getId() != null) {
                                if (baseItem.getId().equalsIgnoreCase(((BaseItem) listItem).getId())) {
                                    index = pos;
                                    isSame = true;
                                    break;
                                }
                            }
                            pos++;
                        }
                    }
                    if (isSame) {
                        break;
                    }
                }

                if (index >= 0) {
                    break;
                }
            }
        } catch (JSONException e) {
            logError(e);
        }

        return index;
    }

    public String getArrayName() {
        return mArrayName;
    }

    public Parameter getExtraParam() {
        return mExtraParam;
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * Returns null by default, so unless a subclass overrides it, updateListAt adds nothing
     * whenever a non-null extra is passed.
     */
    public Parcelable getItem(JSONObject obj, Object extra) throws JSONException {
        return null;
    }

    public ArrayList<Parcelable> getList() {
        return mList;
    }

    /**
     * Both shorter overloads lead to the four-argument getList, with null for the extra and the
     * pager adapter.
     */
    public ArrayList<Parcelable> getList(Url url, ApiResponse response) {
        return getList(url, response, null);
    }

    public ArrayList<Parcelable> getList(Url url, ApiResponse response, Object extra) {
        return getList(url, response, extra, null);
    }


    /**
     * A null result skips the element when merging, and items that aren't BaseItem never count as
     * matches in the duplicate and index checks.
     */
    public abstract Parcelable getItem(JSONObject obj);

    public Parameter getPaging() {
        return mPaging;
    }

    /**
     * Reads the response array into a new list without touching mList, mPaging or mNeedPaging. It
     * returns null when the response or its result is null or the JSON can't be read, and it
     * clears mIsLoading on every path.
     */
    public ArrayList<Parcelable> getRefreshList(Url url, ApiResponse response) {
        if (response != null && response.result != null) {
            ArrayList<Parcelable> list = new ArrayList<Parcelable>();

            try {
                JSONObject result = response.result;
                JSONArray resultJSONArray = result.getJSONArray(mArrayName);
                int lengthOfResultArray = resultJSONArray.length();

                for (int i = 0; i < lengthOfResultArray; i++) {
                    JSONObject obj = (JSONObject) resultJSONArray.get(i);

                    Parcelable item = getItem(obj);
                    if (item != null) {
                        list.add(item);
                    }
                }
            } catch (JSONException e) {
                logError(e);
                return null;
            } finally {
                mIsLoading = false;
            }
            return list;
        } else {
            mIsLoading = false;
            return null;
        }
    }

    public int getToken() {
        return mToken;
    }

    public Url getUrl() {
        return mUrl;
    }

    public boolean hasNext() {
        return mNeedPaging.get();
    }

    /**
     * True when every element gives a BaseItem whose id matches a listed id, ignoring case. The
     * first element that isn't an object, has no id or has no match makes it false. An empty array
     * gives true and a JSON error gives false. For example, listed [a, b] with array [b, a] is a
     * duplicate, but [b, c] is not.
     */
    public final boolean isDuplicatedCache(JSONArray resultJSONArray) {

        try {
            boolean isDuplicated = true;

            JSONObject obj = null;
            for (int i = 0 ; i < resultJSONArray.length() ; i++) {
                if (resultJSONArray.get(i) instanceof JSONObject) {
                    obj = (JSONObject) resultJSONArray.get(i);
                } else {
                    PLog.logWarning(TAG, LogCategory.COMMON, "JSONObject, array.get is not JSONObject");
                    obj = null;
                }

                boolean isSame = false;
                if (obj != null) {
                    Parcelable item = getItem(obj);
                    if (item instanceof BaseItem) {
                        BaseItem baseItem = (BaseItem) item;

                        for (Parcelable listItem : mList) {
                            if (baseItem.getId() != null) {
                                if (baseItem.getId().equalsIgnoreCase(((BaseItem) listItem).getId())) {
                                    isSame = true;
                                }
                            }
                        }
                    }
                }
                if (!isSame) {
                    isDuplicated = false;
                    PLog.logInfo(TAG, LogCategory.COMMON, "The duplicated cache is NOT found!");
                    break;
                }
            }

            if (isDuplicated) {
                PLog.logInfo(TAG, LogCategory.COMMON, "The duplicated cache is found!");
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A response counts as a page when its URL already carries the stored paging key, which
     * sendRequest adds only for paging requests.
     */
    public boolean isPaging(Url url) {
        if (mPaging != null
                && mPaging.key != null
                && url != null && url.hasParameter(mPaging.key)) {
            return true;
        } else {
            return false;
        }
    }

    public void next() {
        sendRequest(null, true);
    }

    public void prev() {

    }

    /**
     * A null or empty list leaves the current contents in place.
     */
    public void refreshList(ArrayList list) {
        if (list != null && !list.isEmpty()) {
            mList.clear();
            mList.addAll(list);
        }
    }

    public void request() {
        sendRequest(null, false);
    }

    public void request(Object extra) {
        sendRequest(extra, false);
    }

    public void setIsRefresh(boolean isReverse) {
        mIsRefresh = isReverse;
    }

    /**
     * Only starts the request, so mIsLoading stays true until getList or getRefreshList clears it.
     */
    public final void sendRequest(Object extra, boolean isPaging) {
        // Only paging requests are dropped while loading, so repeated next() calls can't fetch the
        // same page twice. A fresh request always goes out.
        if (isPaging && mIsLoading) {
            PLog.logInfo(TAG, LogCategory.COMMON, "Request is already progressing");
            return;
        }

        PLog.logInfo(TAG, LogCategory.COMMON, "Request is triggered");

        mIsLoading = true;
        Url url;
        if (mExtraParam == null) {
            url = isPaging ? Url.appendParameters(mUrl, mPaging) : mUrl;
        } else {
            url = isPaging ? Url.appendParameters(mUrl, mExtraParam, mPaging) : Url.appendParameters(mUrl, mExtraParam);
        }

        startRequest(mToken, extra, url);
    }

    /**
     * Overwrites mList from position onward and appends once past the end. A negative position
     * appends everything and is returned unchanged. Otherwise it returns the index after the last
     * written item. For example, with 3 listed items, position 1 and 4 new items, indices 1 and 2
     * are replaced, two items are appended and 5 is returned.
     */
    public final int updateListAt(int position, JSONArray resultJSONArray, Object extra) {
        try {
            int lengthOfResultArray = resultJSONArray.length();

            PLog.logInfo(TAG, LogCategory.COMMON, "Target position for updating a list - " + position + " lengthOfResultArray = " + lengthOfResultArray + " size = " + mList.size());

            for (int i = 0; i < lengthOfResultArray; i++) {
                Parcelable item = null;
                JSONObject obj = null;
                if (resultJSONArray.get(i) instanceof JSONObject) {
                    obj = (JSONObject) resultJSONArray.get(i);
                } else {
                    PLog.logWarning(TAG, LogCategory.COMMON, "JSONObject, resultJSONArray.get is not JSONObject");
                }

                if (obj != null) {
                    if (extra == null) {
                        item = getItem(obj);
                    } else {
                        item = getItem(obj, extra);
                    }
                }

                if (item != null) {
                    if (position >= 0) {
                        // Overwrite from the target position; append once past the end of the list
                        try {
                            // position is incremented even when set throws, so the returned value
                            // also counts the appended items.
                            mList.set(position++, item);
                        } catch (IndexOutOfBoundsException e) {
                            mList.add(item);
                            PLog.logInfo(TAG, LogCategory.COMMON, "The new list has been getting longer!");
                        }
                    } else {
                        mList.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            logError(e);
        }

        return position;
    }

    /**
     * Merges a non-empty array into mList. Only when the response is not valid but has a
     * parsedBody does the parsedBody array locate where the new items start. Otherwise every item
     * is appended.
     */
    public final void updateList(ApiResponse response, boolean isPaging,
                              boolean isDuplicatedCache, JSONArray resultJSONArray, Object extra) {

        try {
            int foundPosition = -1;
            int lengthOfResultArray = resultJSONArray.length();
            boolean isLongerList = false;

            if (!response.valid && response.parsedBody != null) {
                JSONArray originArray = response.parsedBody.getJSONArray(mArrayName);
                if (originArray != null) {
                    foundPosition = findItemIndex(isPaging, originArray);

                    // A new array shorter than the parsedBody array marks that the list must be
                    // cut right after the last overwritten item.
                    if (lengthOfResultArray < originArray.length()) {
                        isLongerList = true;
                    }
                }
            }

            int targetPosition = -1;
            // Only a duplicate response may drop the items before the found position.
            if (isDuplicatedCache) {
                targetPosition = foundPosition;
            }

            int updatedPosition = updateListAt(foundPosition, resultJSONArray, extra);

            // Example: listed ids [a, b, c, d], parsedBody [c, d] and new array [c] give found
            // position 2. Index 2 is overwritten, 3 is returned and the list becomes [a, b, c].
            if (updatedPosition > 0 && isLongerList) {
                mList = new ArrayList<Parcelable>(mList.subList(0, updatedPosition));
                PLog.logInfo(TAG, LogCategory.COMMON, "The new list has been getting shorter!");
            }

            // When the first item shares its id with the item at the found position, only the
            // stretch from that position up to the last written item is kept.
            if (targetPosition > 0 && !mList.isEmpty() && mList.size() > targetPosition) {
                Parcelable firstItem = mList.get(0);
                if (firstItem instanceof BaseItem) {
                    BaseItem firstBaseItem = (BaseItem) firstItem;
                    BaseItem targetItem = (BaseItem) mList.get(targetPosition);
                    if (firstBaseItem.getId() != null && firstBaseItem.getId().equals(targetItem.getId())) {
                        mList = new ArrayList<Parcelable>(mList.subList(targetPosition, updatedPosition));
                    }
                }
            }
        } catch (JSONException e) {
            logError(e);
        }
    }

    public void setUrl(Url url) {
        mUrl = url;
    }

    /**
     * Synchronized so that two responses can't merge into mList at once. It returns null when the
     * response or result is null or a non-paging array is empty. Otherwise it returns mList,
     * unchanged at the end of paging or for a valid duplicate.
     */
    public synchronized ArrayList<Parcelable> getList(Url url, ApiResponse response, Object extra,
                                                      androidx.viewpager.widget.PagerAdapter pagingCallback) {
        if (response != null && response.result != null) {
            try {
                JSONObject result = response.result;

                JSONArray resultJSONArray = result.getJSONArray(mArrayName);
                int lengthOfResultArray = resultJSONArray.length();

                // Decided from the previous mPaging, before this response's paging block replaces
                // it.
                boolean isPaging = isPaging(url);

                // An empty page ends paging and keeps the list, while an empty non-paging response
                // clears it.
                if (lengthOfResultArray <= 0) {
                    mIsLoading = false;
                    if (isPaging) {
                        PLog.logInfo(TAG, LogCategory.COMMON, "Paging of list is finished : " + mList.size());
                        mNeedPaging.set(false);
                        return mList;
                    } else {
                        PLog.logInfo(TAG, LogCategory.COMMON, "List size is empty, lengthOfResultArray is " + lengthOfResultArray);
                        mList.clear();
                        return null;
                    }
                } else if ((!isPaging && response.valid) || (!isPaging &&
                        !response.valid && response.parsedBody == null)) {
                    // A non-paging response replaces the list unless it is invalid and has a
                    // parsedBody. In that case the existing items stay for updateList to
                    // overwrite.
                    mList.clear();
                }

                // A missing paging block clears mPaging but leaves mNeedPaging unchanged. A paging
                // block without "next" throws, which is logged and skips the merge.
                JSONObject pagingObject = result.optJSONObject("paging");
                if (pagingObject == null) {
                    mPaging = null;
                } else {
                    JSONObject next = pagingObject.getJSONObject("next");
                    if (!next.isNull("key") && !next.isNull("value")) {
                        String key = next.getString("key");
                        String value = next.getString("value");
                        mPaging = new Parameter(key, value);
                        mNeedPaging.set(true);
                    } else {
                        mPaging = null;
                        mNeedPaging.set(false);
                    }
                }

                // After a valid non-paging response the list was just cleared, so a non-empty
                // array never counts as a duplicate here.
                boolean isDuplicatedCache = isDuplicatedCache(resultJSONArray);

                // A valid response whose items are all listed already leaves the list unchanged.
                if (response.valid && isDuplicatedCache) {
                    return mList;
                }

                updateList(response, isPaging, isDuplicatedCache, resultJSONArray, extra);
                // The adapter is notified only after a merge that didn't throw.
                if (pagingCallback != null) {
                    pagingCallback.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                logError(e);
            } finally {
                // Cleared here on every exit from the try, including its early returns.
                mIsLoading = false;
            }

            PLog.logInfo(TAG, LogCategory.COMMON, "List is returned. List size is " + (mList != null ? mList.size() : 0));

            return mList;
        } else {
            PLog.logInfo(TAG, LogCategory.COMMON, "Response or Result value is null ");
            mIsLoading = false;
            return null;
        }
    }
}
