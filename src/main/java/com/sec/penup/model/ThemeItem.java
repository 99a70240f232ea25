/*
 * Represents a theme-status activity entry on top of ArtworkSocialItem, built from JSON or from a
 * Parcel. The artwork id from JSON becomes the item id, and the activity id and theme status text
 * are kept alongside it; getText returns the status. When the id is empty, both hashCode and
 * equals fall back to the activity id.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.common.tools.CountFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeItem extends ArtworkSocialItem {
    /**
     * Rebuilds items through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static Parcelable.Creator<ThemeItem> CREATOR = new Parcelable.Creator<ThemeItem>() {
        @Override
        public ThemeItem createFromParcel(Parcel source) {
            return new ThemeItem(source);
        }

        @Override
        public ThemeItem[] newArray(int size) {
            return new ThemeItem[size];
        }
    };
    private final String mActivityId;
    private final String mThemeStatus;

    /**
     * Missing "artworkId", "activityId" or "themeStatus" keys become empty strings through
     * optString.
     */
    public ThemeItem(JSONObject jsonObj) throws JSONException {
        super(jsonObj.optString("artworkId"), jsonObj);
        mActivityId = jsonObj.optString("activityId");
        mThemeStatus = jsonObj.optString("themeStatus");
    }

    public ThemeItem(final Parcel in) {
        super(in);
        mActivityId = in.readString();
        mThemeStatus = in.readString();
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.THEMESTATUS;
    }

    /**
     * Returns activity id
     */
    @Override
    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public String getText() {
        return mThemeStatus;
    }

    public String getThemeStatus() {
        return mThemeStatus;
    }

    @Override
    public int hashCode() {
        // Uses the id's hash when CountFormatter.isEmpty reports the id non-empty, otherwise the
        // activity id's hash, otherwise 0. For example, an empty id and an empty activity id give
        // 63 * 0 = 0.
        int result = (CountFormatter.isEmpty((CharSequence) mId)) ? CountFormatter.isEmpty((CharSequence) mActivityId) ? 0 : mActivityId.hashCode() : mId.hashCode();
        return 63 * result;
    }

    @Override
    public boolean equals(final Object obj) {
        // Between theme items, the activity id is compared only when this item's id is empty;
        // other object types go to the superclass equality.
        if (obj instanceof ThemeItem) {
            return getId().isEmpty() ? getActivityId().equals(((ThemeItem) obj).getActivityId()) : getId().equals(((ThemeItem) obj).getId());
        }
        return super.equals(obj);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The two extra strings follow the superclass data in the same order the Parcel
        // constructor reads them.
        super.writeToParcel(parcel, i);
        parcel.writeString(mActivityId);
        parcel.writeString(mThemeStatus);
    }
}
