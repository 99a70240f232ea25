/*
 * Holds one country code and name from a curation's country list and carries both across a Parcel,
 * reading code then name in the same order writeToParcel writes them.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationCountryItem implements Parcelable {
    private String mCountryCode;
    private String mCountryName;

    /**
     * Although JSONException is declared, only optString is called, so a missing key gives ""
     * rather than an exception.
     */
    public CurationCountryItem(JSONObject jsonCuration) throws JSONException {
        mCountryCode = jsonCuration.optString("countryCode");
        mCountryName = jsonCuration.optString("countryName");
    }

    public static Parcelable.Creator<CurationCountryItem> CREATOR = new Creator<CurationCountryItem>() {
        @Override
        public CurationCountryItem[] newArray(int size) {
            return new CurationCountryItem[size];
        }

        @Override
        public CurationCountryItem createFromParcel(Parcel source) {
            return new CurationCountryItem(source);
        }
    };

    public CurationCountryItem(Parcel in) {
        mCountryCode = in.readString();
        mCountryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryCode);
        dest.writeString(mCountryName);
    }
}
