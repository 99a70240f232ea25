package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity entry for a removed artwork, carrying its own activity id beside the social item data.
 */
public class RemoveArtworkItem extends ArtworkSocialItem {

    private final String mActivityId;

    public RemoveArtworkItem(JSONObject jsonObject) throws JSONException {
        // The base id is taken from "commentId", not "activityId"; the activity id is kept
        // separately in mActivityId.
        super(jsonObject.optString("commentId"), jsonObject);

        mActivityId = jsonObject.optString("activityId");
    }

    /**
     * The superclass fields are read first, then the activity id, mirroring writeToParcel.
     */
    public RemoveArtworkItem(Parcel src) {
        super(src);

        mActivityId = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public Type getActivityType() {
        return Type.REMOVE_ARTWORK;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(mActivityId);
    }

    public static Parcelable.Creator<RemoveArtworkItem> CREATOR = new Parcelable.Creator<RemoveArtworkItem>() {
        @Override
        public RemoveArtworkItem createFromParcel(Parcel src) {
            return new RemoveArtworkItem(src);
        }

        @Override
        public RemoveArtworkItem[] newArray(int size) {
            return new RemoveArtworkItem[size];
        }
    };
}
