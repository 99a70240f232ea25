/*
 * Pairs a locale code with the category name shown for that locale, and carries both through JSON
 * parsing and Parcel transfer.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLanguageItem implements Parcelable {
    private String mLocale;
    private String mLocaleName;

    public CategoryLanguageItem(JSONObject jObj) throws JSONException{
        // optString turns missing keys into empty strings, so neither field is null after JSON
        // parsing.
        mLocale = jObj.optString("locale");
        mLocaleName = jObj.optString("categoryLocaleName");
    }

    public CategoryLanguageItem(Parcel in) {
        mLocale = in.readString();
        mLocaleName = in.readString();
    }

    public String getLocale() {
        return mLocale;
    }

    public String getLocaleName() {
        return mLocaleName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor: locale first, then name.
        out.writeString(mLocale);
        out.writeString(mLocaleName);
    }

    public static Parcelable.Creator<CategoryLanguageItem> CREATOR = new Parcelable.Creator<CategoryLanguageItem>() {
        @Override
        public CategoryLanguageItem createFromParcel(Parcel source) {
            return new CategoryLanguageItem(source);
        }

        @Override
        public CategoryLanguageItem[] newArray(int size) {
            return new CategoryLanguageItem[size];
        }
    };
}
