/*
 * Carries a current and a minimum version string, which are read from a JSON "version" object,
 * given directly or restored from a Parcel, and can also be stored in the status preferences. The
 * Parcel form writes the id first and then the two strings, and the Parcel constructor reads them
 * back in that order.
 */
package com.sec.penup.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.mode.PreferenceStore;
import app.mode.PreferenceStores;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionItem extends BaseItem {
    private final String mCurrent;
    private final String mMinimum;

    public static Parcelable.Creator<VersionItem> CREATOR
            = new Parcelable.Creator<VersionItem>() {
        public VersionItem createFromParcel(Parcel source) {
            return new VersionItem(source);
        }

        public VersionItem[] newArray(int size) {
            return new VersionItem[size];
        }
    };

    public VersionItem(String current, String minimum) {
        super("");
        mCurrent = current;
        mMinimum = minimum;
    }

    public VersionItem(Parcel source) {
        super(source.readString());
        mCurrent = source.readString();
        mMinimum = source.readString();
    }

    /**
     * The nested "version" object and both of its keys are required, and any missing one throws
     * JSONException; for example, {"version":{"current":"a","minimum":"b"}} gives current "a" and
     * minimum "b".
     */
    public VersionItem(JSONObject object) throws JSONException {
        super("");

        JSONObject versionObj = object.getJSONObject("version");
        mCurrent = versionObj.getString("current");
        mMinimum = versionObj.getString("minimum");
    }

    public String getCurrent() {
        return mCurrent;
    }

    public String getMinimum() {
        return mMinimum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mCurrent);
        dest.writeString(mMinimum);
    }

    /**
     * Stores both strings under fixed keys in the status preferences; the item itself is left
     * unchanged.
     */
    public void writeToPreference(Context context) {
        PreferenceStore statusPreference = PreferenceStores.getStatusPrefs(context);
        statusPreference.putString("key_status_current", mCurrent);
        statusPreference.putString("key_status_minimum", mMinimum);
    }
}
