/*
 * Loads the home screen's card list. createHomeController requests the home URL with limit set to
 * count, and PagingListController reads the "cardList" array through getItem. A card that has no
 * elements, or that fails to parse, comes back as null and never enters the list. The controller
 * is parcelled field by field, so writeToParcel must keep the order in which the Parcel
 * constructor reads.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.util3.PLogger;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.HomeItem;
import com.sec.penup.model.content.home.Home;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeController extends PagingListController implements Parcelable {

    private static final String TAG = HomeController.class.getCanonicalName();

    HomeController(Context context, Url url, String arrayName, boolean checkThread) {
        super(context, url, arrayName, checkThread);
    }

    @Override
    public HomeItem getItem(final JSONObject object) throws JSONException {
        try {
            HomeItem item = new HomeItem(object);
            // A card whose element list is null or empty returns null. getList and getRefreshList
            // skip null items, so such cards are dropped.
            if (item.getElementList() == null || item.getElementList().isEmpty()) {
                return null;
            }
            return item;
        } catch (JSONException e) {
            e.printStackTrace();
            PLogger.logError(TAG, PLog.LogCategory.SERVER, e.getMessage());
            return null;
        }
    }

    public static HomeController createHomeController(Context context, int count, boolean checkThread) {
        Url homeUrl = Url.appendParameters(Home.HOME_URL, new Url.Parameter("limit", count));

        return new HomeController(context, homeUrl, "cardList", checkThread);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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

    public HomeController(Parcel parcel) {
        // The nulls and false only set up the base fields; each restored field is read below in
        // the order writeToParcel wrote it.
        this(null, null, null, false);

        mIsLoading = parcel.readInt() == 1;
        mToken = parcel.readInt();
        mArrayName = parcel.readString();
        mUrl = parcel.readParcelable(Url.class.getClassLoader());
        mExtraParam = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        mPaging = parcel.readParcelable(Url.Parameter.class.getClassLoader());
        mNeedPaging.set(parcel.readInt() == 1 ? true : false);
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    public static Parcelable.Creator<HomeController> CREATOR = (Parcelable.Creator) new ParcelCreator(26);
}
