/*
 * Keeps a list of parsed items for one paged server endpoint and merges each response into it.
 * requestPage builds the URL from mUrl, the optional extra parameter and, when paging, the next
 * cursor; it then sets mIsLoading and starts the request. getList takes a response and parses the
 * array named mArrayName through the subclass's getItem. It clears, appends to or overwrites part
 * of mList, updates the cursor from the "paging" object and clears mIsLoading. isPaging tells a
 * next-page response apart by looking for the cursor key in its URL. getRefreshList parses a
 * response into a separate list.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcelable;

import app.cache.ApiResponse;
import app.util3.PLogger;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PagingListController extends RequestController {

    private static final String TAG = PagingListController.class.getCanonicalName();

    /**
     * Extra query parameter sent with every request when it is non-null, placed before the paging
     * cursor.
     */
    protected Url.Parameter mExtraParam;
    /**
     * Cursor built from the last response's paging.next key and value. It is null when that key or
     * value is null, or when the response had no paging object.
     */
    protected Url.Parameter mPaging;
    protected Url mUrl;
    /**
     * getList may replace this reference with a trimmed copy, so a list obtained earlier through
     * getList() is not always the current one.
     */
    protected ArrayList<Parcelable> mList;
    protected String mArrayName;
    /**
     * Set by requestPage and cleared by getList and getRefreshList. While it is set, next-page
     * requests are dropped.
     */
    protected boolean mIsLoading;
    protected ListListener mListener;
    /**
     * Token passed to startRequest for every request made by requestPage.
     */
    protected int mToken;
    protected String mRefreshUrl;
    protected boolean mIsRefresh;
    /**
     * A response carrying a next cursor sets this to true. One whose next cursor is null (the last
     * page), or a paging request that returns no items, clears it.
     */
    protected AtomicBoolean mNeedPaging = new AtomicBoolean(false);

    public PagingListController(Context context, Url url, String arrayName) {
        super(context);

        mUrl = url;
        mArrayName = arrayName;

        mList = new ArrayList<>();

        mIsRefresh = false;
    }

    public PagingListController(Context context, Url url, Url.Parameter extraParam, String arrayName) {
        super(context);

        mUrl = url;
        mExtraParam = extraParam;
        mArrayName = arrayName;

        mList = new ArrayList<>();

        mIsRefresh = false;
    }

    /**
     * Passes a null authority and the checkThread flag to RequestController; the other two
     * constructors call the one-argument super.
     */
    public PagingListController(Context context, Url url, String arrayName, boolean checkThread) {
        super(context, null, checkThread);

        mUrl = url;
        mArrayName = arrayName;

        mList = new ArrayList<>();

        mIsRefresh = false;
    }

    /**
     * Reads totalCount from the result, which org.json's optInt turns into 0 when it is absent.
     * Subclasses may count the array instead.
     */
    public int getCount(ApiResponse response) {
        return response.result.optInt("totalCount");
    }

    public ArrayList<Parcelable> getList() {
        return mList;
    }

    /**
     * A first-page request: the URL carries no cursor, and the request is sent even while another
     * one is loading.
     */
    public void request() {
        requestPage(null, false);
    }

    public void request(Object specialCode) {
        requestPage(specialCode, false);
    }

    public void prev() {

    }

    /**
     * Appends the stored cursor. The call is dropped while a request is still loading.
     */
    public void next() {
        requestPage(null, true);
    }

    /**
     * Turns the refresh of the list on or off.
     */
    public void setIsRefreash(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    /**
     * A null or empty array leaves the list untouched, so this method cannot empty it.
     */
    public void refreshList(ArrayList array) {
        if (array == null || array.isEmpty()) {
            return;
        }

        mList.clear();
        mList.addAll(array);
    }

    public abstract Parcelable getItem(JSONObject object) throws JSONException;

    /**
     * getList calls this only when a specialCode is given. This default returns null, which
     * getList skips, so subclasses that pass special codes must override it.
     */
    public Parcelable getItem(JSONObject object, Object specialCode) throws JSONException {
        return null;
    }

    public ArrayList<Parcelable> getList(Url url, ApiResponse response) {
        return getList(url, response, null);
    }

    public ArrayList<Parcelable> getList(Url url, ApiResponse response, Object specialCode) {
        return getList(url, response, specialCode, null);
    }

    /**
     * Merges one response into mList and returns it, or returns null when the response is missing
     * or a first page comes back empty. When the response is not valid but has a parsedBody, the
     * first row of that body whose id is already in mList sets index. The result rows then
     * overwrite mList from that position instead of being appended.
     */
    public synchronized ArrayList<Parcelable> getList(Url url, ApiResponse response, Object specialCode,
            androidx.viewpager.widget.PagerAdapter listUpdatedListener) {
        // Nothing is parsed, but mIsLoading is cleared so that a later next() is not dropped.
        if (response == null || response.result == null) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Response or Result value is null ");
            mIsLoading = false;
            return null;
        }

        // index stays at -1 unless a parsedBody row matches mList; an empty parsedBody array on a
        // first page sets it to 0. At -1 rows are appended, otherwise they overwrite mList
        // starting at index.
        int index = -1;
        // Start position of the duplicated cache, only set when every result item is already cached
        int duplicatedIndex = -1;
        try {
            // array
            JSONArray resultJSONArray = response.result.getJSONArray(mArrayName);

            int lengthOfResultArray = resultJSONArray.length();
            // Checked against the old cursor, before the paging block below replaces it.
            boolean isPaging = isPaging(url);

            // An empty next page ends paging and keeps the list as it is. An empty first page
            // empties the list and returns null.
            if (lengthOfResultArray <= 0) {
                mIsLoading = false;
                if (isPaging) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Paging of list is finished : " + mList.size());
                    mNeedPaging.set(false);

                    return mList;
                } else {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "List size is empty, lengthOfResultArray is " + lengthOfResultArray);
                    mList.clear();

                    return null;
                }
            }

            // A first page starts from an empty list when it is valid, or when it is not valid and
            // has no parsedBody. With a parsedBody the list is kept so its rows can be matched
            // below.
            if ((!isPaging && response.valid) || (!isPaging && !response.valid && response.parsedBody == null)) {
                mList.clear();
            }

            //paging
            JSONObject paging = response.result.optJSONObject("paging");
            // A response without a paging object drops the cursor but leaves mNeedPaging
            // unchanged.
            if (paging == null) {
                mPaging = null;
            } else {
                // A missing next object makes getJSONObject throw. The catch below then skips the
                // rest of the merge and returns mList as it stands.
                JSONObject pagingNext = paging.getJSONObject("next");
                // A null key or value marks the last page: the cursor is cleared and paging stops.
                if (pagingNext.isNull("key") || pagingNext.isNull("value")) {
                    mPaging = null;
                    mNeedPaging.set(false);
                } else {
                    String key = pagingNext.getString("key");
                    String value = pagingNext.getString("value");
                    mPaging = new Url.Parameter(key, value);
                    mNeedPaging.set(true);
                }
            }

            //paging end

            boolean isAllDuplicated = isAllCached(resultJSONArray);
            // A valid response whose every row id is already in mList adds nothing, although the
            // cursor update above still takes effect.
            if (response.valid && isAllDuplicated) {
                return mList;
            }

            JSONObject extraResponse;
            JSONArray extraResultArray = null;
            boolean isLengthChanged = false;
            if (!response.valid && (extraResponse = response.parsedBody) != null) {
                extraResultArray = extraResponse.getJSONArray(mArrayName);
                if (extraResultArray != null) {
                    // An empty cached array on a first page sets index to 0, so the new rows
                    // overwrite mList from the start.
                    if (!isPaging && extraResultArray.length() == 0) {
                        index = 0;
                    }

                    for (int i = 0; i < extraResultArray.length(); i++) {
                        JSONObject object = null;
                        if (extraResultArray.get(i) instanceof JSONObject) {
                            object = (JSONObject) extraResultArray.get(i);
                        } else {
                            PLogger.logWarning(TAG, PLog.LogCategory.COMMON, "JSONObject, resultJSONArray.get is not JSONObject");
                        }
                        if (object != null) {
                            Parcelable item = getItem(object);
                            if (item instanceof BaseItem) {
                                BaseItem extraItem = (BaseItem) item;
                                int position = 0;
                                for (Parcelable item2 : mList) {
                                    // Ids match case-insensitively, and a row with a null id never
                                    // matches.
                                    if (extraItem.getId() != null && extraItem.getId().equalsIgnoreCase(((BaseItem) item2).getId())) {
                                        index = position;
                                        break;
                                    }
                                    position++;
                                }
                            }
                        }
                        // Only the first matching cached row counts; the outer loop stops there.
                        if (index >= 0) {
                            break;
                        }
                    }

                    // A fresh first page that shares no row with the list replaces it (cache, then
                    // refresh); appended, its rows would follow those that an earlier answer left.
                    if (!isPaging && index < 0) {
                        mList.clear();
                    }

                    // A result shorter than the cached array marks the list for trimming after the
                    // overwrite.
                    if (lengthOfResultArray < extraResultArray.length()) {
                        isLengthChanged = true;
                    }
                }
            }

            if (isAllDuplicated) {
                duplicatedIndex = index;
            }

            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Target position for updating a list - " + index + " lengthOfResultArray = " + lengthOfResultArray + " size = " + mList.size());

            for (int i = 0; i < lengthOfResultArray; i++) {
                JSONObject object = null;
                if (resultJSONArray.get(i) instanceof JSONObject) {
                    object = (JSONObject) resultJSONArray.get(i);
                } else {
                    PLogger.logWarning(TAG, PLog.LogCategory.COMMON, "JSONObject, resultJSONArray.get is not JSONObject");
                }

                Parcelable item = null;
                if (object != null) {
                    if (specialCode == null) {
                        item = getItem(object);
                    } else {
                        item = getItem(object, specialCode);
                    }
                }
                if (item == null) {
                    continue;
                }

                if (index >= 0) {
                    try {
                        // Overwrites in place and advances index. Once index passes the end, set
                        // throws and the row is appended instead. For example, with 4 items, index
                        // 3 and 3 rows, position 3 is replaced and two rows are added.
                        mList.set(index++, item);
                    } catch (IndexOutOfBoundsException e) {
                        mList.add(item);
                        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "The new list has been getting longer!");
                    }
                } else {
                    mList.add(item);
                }
            }

            // Example: mList holds 10 items, a parsedBody of 5 rows first matches at position 2,
            // and the result has 3 rows. Positions 2, 3 and 4 are overwritten, index ends at 5,
            // and since 3 < 5 the list is cut to positions 0 through 4.
            if (index > 0 && isLengthChanged) {
                mList = new ArrayList<>(mList.subList(0, index));
                PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "The new list has been getting shorter!");
            }

            // Applies only when every row was already cached and the match started past position
            // 0. If the first item has the same id as the item now at duplicatedIndex, the list
            // keeps only the rows just written, from duplicatedIndex up to index.
            if (duplicatedIndex > 0 && !mList.isEmpty()) {
                if (mList.get(0) instanceof BaseItem) {
                    BaseItem firstItem = (BaseItem) mList.get(0);
                    BaseItem indexItem = (BaseItem) mList.get(duplicatedIndex);
                    if (firstItem.getId().equals(indexItem.getId())) {
                        mList = new ArrayList<>(mList.subList(duplicatedIndex, index));
                    }
                }
            }

            // Reached only after a full merge; the early returns and JSON errors skip the
            // notification.
            if (listUpdatedListener != null) {
                listUpdatedListener.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logWarning(TAG, PLog.LogCategory.SERVER, e.getMessage());
        } finally {
            // Also runs for the early returns inside the try, so mIsLoading is false whenever
            // getList ends.
            mIsLoading = false;
            // NOTE: Do not insert return statement in this block.
        }

        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + (mList != null ? mList.size() : 0));
        return mList;
    }

    /**
     * Returns true only when every row parses to a BaseItem whose id is in mList, compared
     * case-insensitively. A non-object row, a null or non-BaseItem item, or a parse error gives
     * false. An empty array gives true.
     */
    public final boolean isAllCached(JSONArray resultJSONArray) {
        try {
            for (int i = 0; i < resultJSONArray.length(); i++) {
                JSONObject object = null;
                if (resultJSONArray.get(i) instanceof JSONObject) {
                    object = (JSONObject) resultJSONArray.get(i);
                } else {
                    PLogger.logWarning(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject");
                }

                boolean isDuplication = false;
                if (object != null) {
                    Parcelable item = getItem(object);
                    if (item instanceof BaseItem) {
                        BaseItem baseItem = (BaseItem) item;
                        for (Parcelable item2 : mList) {
                            BaseItem baseItem2 = (BaseItem) item2;
                            if (baseItem.getId().equalsIgnoreCase(baseItem2.getId())) {
                                isDuplication = true;
                            }
                        }
                    }
                }

                if (!isDuplication) {
                    PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "The duplicated cache is NOT found!");

                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "The duplicated cache is found!");

        return true;
    }

    /**
     * Only next-page requests are refused while a load is running; a first-page request always
     * sets mIsLoading and starts.
     */
    public final void requestPage(Object specialCode, boolean isPaging) {

        if (isPaging && mIsLoading) {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Request is already progressing");
            return;
        } else {
            PLogger.logDebug(TAG, PLog.LogCategory.COMMON, "Request is triggered");
        }

        mIsLoading = true;

        // Uses mUrl alone or with mExtraParam. When paging, mPaging is appended after mExtraParam.
        Url url;
        if (mExtraParam == null) {
            if (isPaging) {
                url = Url.appendParameters(mUrl, mPaging);
            } else {
                url = mUrl;
            }
        } else {
            if (isPaging) {
                url = Url.appendParameters(mUrl, mExtraParam, mPaging);
            } else {
                url = Url.appendParameters(mUrl, mExtraParam);
            }
        }

        startRequest(mToken, specialCode, url);
    }

    public void setUrl(Url url) {
        mUrl = url;
    }

    public void setToken(int token) {
        mToken = token;
    }

    public void setArrayName(String arrayName) {
        mArrayName = arrayName;
    }

    public Url getUrl() {
        return mUrl;
    }

    public int getToken() {
        return mToken;
    }

    public String getArrayName() {
        return mArrayName;
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public Url.Parameter getPaging() {
        return mPaging;
    }

    public Url.Parameter getExtraParam() {
        return mExtraParam;
    }

    /**
     * True after a response that carried a next cursor, until a last page or an empty next page
     * clears it.
     */
    public boolean hasNext() {
        return mNeedPaging.get();
    }

    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    /**
     * A response counts as a next page when its request URL carries the current cursor's key.
     * Because this reads the cursor as it is now, getList calls it before storing the new cursor;
     * a first-page URL lacks the key and gives false.
     */
    public boolean isPaging(Url url) {
        return mPaging != null && mPaging.key != null && url != null && url.hasParameter(mPaging.key);
    }

    /**
     * Builds a new list from the response without touching mList or the cursor, and clears
     * mIsLoading. It returns null on a missing response or a JSON error, and null items are left
     * out.
     */
    public ArrayList<Parcelable> getRefreshList(Url url, ApiResponse response) {

        if (response == null || response.result == null) {
            mIsLoading = false;
            return null;
        }

        ArrayList<Parcelable> list = new ArrayList<>();

        try {
            JSONArray resultJSONArray = response.result.getJSONArray(mArrayName);

            for (int i = 0, length = resultJSONArray.length(); i < length; i++) {

                Parcelable item = getItem((JSONObject) resultJSONArray.get(i));
                if (item != null) {
                    list.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logWarning(TAG, PLog.LogCategory.SERVER, e.getMessage());
            return null;
        } finally {
            mIsLoading = false;
            // NOTE: Do not insert return statement in this block.
        }

        return list;
    }
}
