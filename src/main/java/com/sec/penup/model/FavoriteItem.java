/*
 * Represents a favourite action on an artwork, parsed from server JSON or a Parcel. The activityId
 * key is passed to the superclass as the id and is also kept here as the activity id. The item has
 * no text, and its activity type is FAVORITE unless setActivityType changes it.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem extends ArtworkSocialItem {
    public static Parcelable.Creator<FavoriteItem> CREATOR = new Parcelable.Creator<FavoriteItem>() {
        @Override
        public FavoriteItem createFromParcel(final Parcel in) {
            return new FavoriteItem(in);
        }

        @Override
        public FavoriteItem[] newArray(final int size) {
            return new FavoriteItem[size];
        }
    };

    private final String mActivityId;

    public FavoriteItem(final JSONObject jsonObject) throws JSONException {
        super(jsonObject.optString("activityId"), jsonObject);
        mActivityId = jsonObject.optString("activityId");
    }

    public FavoriteItem(final Parcel in) {
        super(in);
        // Read after the superclass part, as in writeToParcel. A JSON object without activityId
        // gives an empty string here.
        mActivityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mActivityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getActivityId() {
        return mActivityId;
    }

    /**
     * FAVORITE unless a subclass sets another type (an AI colouring page favourite, for one).
     */
    private IActivity.Type mActivityType = IActivity.Type.FAVORITE;

    @Override
    public IActivity.Type getActivityType() {
        return mActivityType;
    }

    public void setActivityType(IActivity.Type activityType) {
        mActivityType = activityType;
    }
}
