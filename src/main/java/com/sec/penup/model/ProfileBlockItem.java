/*
 * Represents a profile-block activity built either from a server JSON object or from a Parcel. The
 * id comes from activityId, the artist is parsed from the same JSON object, and the date comes
 * from regDate. getArtwork and getText return null because this activity carries neither.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileBlockItem extends BaseItem implements IActivity {

    private final ArtistSimpleItem mArtistItem;
    private final long mDate;

    public ProfileBlockItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject.optString("activityId"));
        mArtistItem = new ArtistSimpleItem(jsonObject);
        // getLong throws JSONException when regDate is missing, so a malformed entry fails
        // construction instead of getting a default date.
        mDate = jsonObject.getLong("regDate");
    }

    /**
     * Reads the id, artist and date in the same order writeToParcel writes them.
     */
    public ProfileBlockItem(Parcel src) {
        super(src.readString());
        mArtistItem = src.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mDate = src.readLong();
    }

    @Override
    public String getActivityId() {
        return getId();
    }

    @Override
    public Type getActivityType() {
        return Type.PROFILE_BLOCK;
    }

    @Override
    public ArtistSimpleItem getArtist() {
        return mArtistItem;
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
    public String getText() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeParcelable(mArtistItem, flags);
        out.writeLong(mDate);
    }

    public static Parcelable.Creator<ProfileBlockItem> CREATOR = new Parcelable.Creator<ProfileBlockItem>() {
        @Override
        public ProfileBlockItem createFromParcel(Parcel src) {
            return new ProfileBlockItem(src);
        }

        @Override
        public ProfileBlockItem[] newArray(int size) {
            return new ProfileBlockItem[size];
        }
    };
}
