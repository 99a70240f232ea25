/*
 * Extends a hall of fame entry with a full artist profile taken from the nested artist object,
 * alongside the simple artist the parent reads from the top level. Parent fields are parcelled
 * first and the artist last, in the same order for reading and writing.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class HallOfFameItem extends HallOfFameSimpleItem {

    private final ArtistItem mArtist;

    public static final Parcelable.Creator<HallOfFameItem> CREATOR = new Parcelable.Creator<HallOfFameItem>() {
        public HallOfFameItem createFromParcel(Parcel in) {
            return new HallOfFameItem(in);
        }

        public HallOfFameItem[] newArray(int size) {
            return new HallOfFameItem[size];
        }
    };

    public HallOfFameItem(JSONObject json) throws JSONException {
        super(json);
        mArtist = new ArtistItem(json.getJSONObject("artist"));
    }

    protected HallOfFameItem(Parcel in) {
        super(in);
        mArtist = in.readParcelable(ArtistItem.class.getClassLoader());
    }

    /**
     * Overrides the parent getter with the narrower ArtistItem type, so callers get the nested
     * profile instead of the parent's simple one.
     */
    @Override
    public ArtistItem getArtist() {
        return mArtist;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mArtist, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
