/*
 * Paging list of artwork items that can be written to an Android Parcel and rebuilt from one. Each
 * constructor passes the url, array name and any extra parameter or refresh flag to
 * PagingListController, then sets the same refresh key and flag. The Parcel constructor restores
 * the paging state field by field, in the same order writeToParcel writes it. getItem turns each
 * JSON element of a page into an ArtworkItem, and createRequestTask attaches a context and creates
 * the ApiRequest once.
 */
package com.sec.penup.controller;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.cache.ApiRequest;
import app.parcel.ParcelCreator;

import com.sec.penup.common.server.Url;
import com.sec.penup.model.ArtworkItem;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkListController extends PagingListController implements Parcelable {
    /**
     * Id of this artwork list; it is written to and read from a Parcel last, after the paging
     * state.
     */
    private String mArtworkListId = null;

    public static Creator<ArtworkListController> CREATOR = (Parcelable.Creator) new ParcelCreator(23);

    public ArtworkListController(Context context, String artworkListId, Url url, String arrayName) {
        super(context, url, arrayName);
        mArtworkListId = artworkListId;
        // The refresh key and flag are the same in every constructor and are not written to the
        // Parcel, so the Parcel constructor sets them again.
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    /**
     * The extra parameter is sent with every page request, beside the url's own parameters.
     */
    public ArtworkListController(Context context, String artworkListId, Url url, Url.Parameter extraParam, String arrayName) {
        super(context, url, extraParam, arrayName);
        mArtworkListId = artworkListId;
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    public ArtworkListController(Context context, String artworkListId, Url url, String arrayName, boolean hasRefresh) {
        super(context, url, arrayName, hasRefresh);
        mArtworkListId = artworkListId;
        mRefreshUrl = "untilId";
        mIsRefresh = true;
    }

    public ArtworkListController(Parcel in) {
        // Starts as an empty controller with null context, url and names, then overwrites its
        // state; the reads must follow writeToParcel's order exactly, or each field receives
        // another field's value.
        this(null, null, null, null);

        mIsLoading = in.readInt() == 1;
        mToken = in.readInt();
        this.mArrayName = in.readString();
        this.mUrl = in.readParcelable(Url.class.getClassLoader());
        this.mExtraParam = in.readParcelable(Url.Parameter.class.getClassLoader());
        this.mPaging = in.readParcelable(Url.Parameter.class.getClassLoader());
        this.mNeedPaging.set(in.readInt() == 1);

        mRefreshUrl = "untilId";
        mIsRefresh = true;
        // Read last because writeToParcel writes it last.
        mArtworkListId = in.readString();
    }

    @Override
    public ArtworkItem getItem(JSONObject json) throws JSONException {
        // Accepts both item shapes: an element that wraps the artwork under "artwork", or the
        // artwork object itself.
        if (json.has("artwork")) {
            return new ArtworkItem(json.getJSONObject("artwork"));
        } else {
            return new ArtworkItem(json);
        }
    }

    public void createRequestTask(Context context) {
        // The context is replaced on every call, but an existing request task is kept; only a call
        // made while the task is null creates one.
        setContext(context);
        if (mRequestTask == null) {
            mRequestTask = new ApiRequest(context, true);
        }
    }

    public void setList(ArrayList<ArtworkItem> list) {
        // Stores the given list object itself, cast through the raw type rather than copied, so
        // later changes to either list show in both.
        mList = (ArrayList<Parcelable>) (ArrayList) list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor; the loaded item list is not
        // written, so a rebuilt controller carries only paging state and the list id.
        parcel.writeInt(getIsLoading() ? 1 : 0);
        parcel.writeInt(getToken());
        parcel.writeString(getArrayName());
        parcel.writeParcelable(getUrl(), 0);
        parcel.writeParcelable(getExtraParam(), 0);
        parcel.writeParcelable(getPaging(), 0);
        parcel.writeInt(mNeedPaging.get() ? 1 : 0);

        parcel.writeString(mArtworkListId);
    }

    public String getArtworkListId() {
        return mArtworkListId;
    }
}
