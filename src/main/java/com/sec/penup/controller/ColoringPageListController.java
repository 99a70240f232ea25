/*
 * Paging list of coloring pages that can be written to an Android Parcel, rebuilt from one, and
 * copied through one. Pages are counted from the "pageList" array, each JSON element becomes a
 * ColoringPageItem, and createRequestTask attaches a context and creates the ApiRequest once.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.ApiResponse;
import app.cache.ApiRequest;
import app.parcel.ParcelCreator;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ColoringPageItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColoringPageListController extends PagingListController implements Parcelable {
    public static Creator<ColoringPageListController> CREATOR = (Parcelable.Creator) new ParcelCreator(25);

    public ColoringPageListController(Context context, Url url, String arrayName, boolean hasRefresh) {
        super(context, url, arrayName, hasRefresh);
    }

    public ColoringPageListController(Context context, Url url, String arrayName) {
        super(context, url, arrayName);
    }

    public ColoringPageListController(Context context, Url url, Url.Parameter extraParam, String arrayName) {
        super(context, url, extraParam, arrayName);
    }

    public ColoringPageListController(Parcel in) {
        // Starts as an empty controller with null context, url and names, then restores its state
        // in exactly the order writeToParcel writes it.
        this(null, null, null, null);

        mIsLoading = in.readInt() == 1;
        mToken = in.readInt();
        this.mArrayName = in.readString();
        this.mUrl = in.readParcelable(Url.class.getClassLoader());
        this.mExtraParam = in.readParcelable(Url.Parameter.class.getClassLoader());
        this.mPaging = in.readParcelable(Url.Parameter.class.getClassLoader());
        this.mNeedPaging.set(in.readInt() == 1);

        // The other constructors here do not set the refresh key and flag; a rebuilt instance
        // always gets these values.
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    public void createRequestTask(Context context) {
        // Replaces the context on every call, but creates the request task only when none exists.
        setContext(context);
        if (mRequestTask == null) {
            mRequestTask = new ApiRequest(context, true);
        }
    }

    @Override
    public int getCount(ApiResponse response) {
        // Always counts the "pageList" array, whatever array name was given at construction; a
        // missing or non-array value counts as 0.
        JSONArray jsonArray = response.result.optJSONArray("pageList");
        return (jsonArray != null ? jsonArray.length() : 0);
    }

    @Override
    public ColoringPageItem getItem(JSONObject json) throws JSONException {
        return new ColoringPageItem(json);
    }

    public void setList(ArrayList<ColoringPageItem> list) {
        // Keeps the given list object itself, cast through the raw type, rather than a copy.
        mList = (ArrayList<Parcelable>) (ArrayList) list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor; the item list is not written, so
        // restored and copied controllers carry only paging state.
        parcel.writeInt(getIsLoading() ? 1 : 0);
        parcel.writeInt(getToken());
        parcel.writeString(getArrayName());
        parcel.writeParcelable(getUrl(), 0);
        parcel.writeParcelable(getExtraParam(), 0);
        parcel.writeParcelable(getPaging(), 0);
        parcel.writeInt(mNeedPaging.get() ? 1 : 0);
    }

    /** A copy made by a Parcel round trip through CREATOR. */
    public ColoringPageListController copy() {
        // setDataPosition(0) rewinds the Parcel so CREATOR reads from the start of what was just
        // written; the finally block recycles the Parcel even if reading throws.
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
