/*
 * Pages through BelteVan page items. PagingListController does the requesting and merging, while
 * this class turns each JSON row into a BelteVanPageItem and counts rows by the length of the
 * "pageList" array. The controller can be parcelled: writeToParcel and the Parcel constructor
 * carry the loading flag, token, array name, URL, extra parameter, cursor and paging flag in one
 * fixed order. copy() uses that round trip to make a duplicate.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.ApiResponse;
import app.cache.ApiRequest;
import app.parcel.ParcelCreator;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.BelteVanPageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelteVanPageListController extends PagingListController implements Parcelable {

    public BelteVanPageListController(Context context, Url url, Url.Parameter extraParam, String arrayName) {
        super(context, url, extraParam, arrayName);
    }

    public BelteVanPageListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    public BelteVanPageListController(Context context, Url url, String arrayName, boolean checkThread) {
        super(context, url, arrayName, checkThread);
    }

    @Override
    public BelteVanPageItem getItem(final JSONObject object) throws JSONException {
        return new BelteVanPageItem(object);
    }

    public void setList(ArrayList<BelteVanPageItem> items) {
        // Stores the given list by reference rather than copying it. The double cast lets a list
        // of page items stand as a list of Parcelable.
        mList = (ArrayList<Parcelable>) (ArrayList<?>) items;
    }

    public void createRequestTask(Context context) {
        setContext(context);
        // Only the first call creates a request task; later calls keep the existing one but still
        // replace the context.
        if (mRequestTask != null) {
            return;
        }

        mRequestTask = new ApiRequest(context, true);
    }

    @Override
    public int getCount(ApiResponse response) {
        JSONArray listArray = response.result.optJSONArray("pageList");
        // Counts the rows actually returned instead of the base class's totalCount field. A
        // missing array counts as 0.
        return listArray != null ? listArray.length() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the reads in BelteVanPageListController(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getIsLoading() ? 1 : 0);
        dest.writeInt(getToken());
        dest.writeString(getArrayName());
        dest.writeParcelable(getUrl(), 0);
        dest.writeParcelable(getExtraParam(), 0);
        dest.writeParcelable(getPaging(), 0);
        dest.writeInt(mNeedPaging.get() ? 1 : 0);
    }

    public BelteVanPageListController(Parcel parcel) {
        // The nulls select the constructor that takes an extra parameter, so the base sets up an
        // empty list; every field is then overwritten from the parcel in write order.
        this(null, null, null, null);

        mIsLoading = parcel.readInt() == 1;
        mToken = parcel.readInt();
        mArrayName = parcel.readString();
        mUrl = parcel.readParcelable(Url.class.getClassLoader());
        mExtraParam = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        mPaging = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        mNeedPaging.set(parcel.readInt() == 1);
        // A restored controller always has refresh on and "untilId" as its refresh URL, whatever
        // it held before parcelling.
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    public static Parcelable.Creator<BelteVanPageListController> CREATOR = (Parcelable.Creator) new ParcelCreator(27);

    /** A copy made by a Parcel round trip through CREATOR. */
    public BelteVanPageListController copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
