/*
 * Represents one follow event in an activity list: the follower's profile, the time and an
 * activity id, built from server JSON or a Parcel. As an IActivity it reports the FOLLOW type and
 * returns null for text and artwork, so callers reading those must handle null.
 */
package com.sec.penup.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowerItem extends BaseItem implements IActivity {

    private final ArtistSimpleItem mFollower;
    private final long mDate;
    private final String mActivityId;

    public static Creator<FollowerItem> CREATOR = new Creator<FollowerItem>() {
        @Override
        public FollowerItem createFromParcel(Parcel in) {
            return new FollowerItem(in);
        }

        @Override
        public FollowerItem[] newArray(int size) {
            return new FollowerItem[size];
        }
    };

    /**
     * Field order must match writeToParcel: id, follower, date, activity id.
     */
    public FollowerItem(Parcel in) {
        super(in.readString());
        mFollower = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mDate = in.readLong();
        mActivityId = in.readString();
    }

    /**
     * The item id comes from followingId, and the follower is parsed from this same flat object
     * rather than a nested one. regDate is required and throws when missing, while activityId is
     * read with optString and does not.
     */
    public FollowerItem(JSONObject json) throws JSONException {
        super(json.getString("followingId"));
        mFollower = new ArtistSimpleItem(json);
        mDate = json.getLong("regDate");
        mActivityId = json.optString("activityId");
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public Type getActivityType() {
        return Type.FOLLOW;
    }

    @Override
    public ArtistSimpleItem getArtist() {
        return mFollower;
    }

    @Override
    public ArtworkSimpleItem getArtwork() {
        return null;
    }

    @Override
    public long getDate() {
        return mDate;
    }

    @Override
    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        // The follower is written as a nested Parcelable, and the Parcel constructor reads it back
        // with ArtistSimpleItem's class loader.
        dest.writeParcelable(mFollower, flags);
        dest.writeLong(mDate);
        dest.writeString(mActivityId);
    }
}
