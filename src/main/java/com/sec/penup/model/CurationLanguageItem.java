/*
 * Holds the text of a curation for one locale: title, subtitle and button title, with the language
 * id kept as the BaseItem id. It is read from a JSON object, where missing keys become empty
 * strings, and passed through a Parcel in the fixed order id, locale, title, subtitle, button
 * title on both the write and read side.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationLanguageItem extends BaseItem implements Parcelable {
    private String mLocale;
    private String mButtonTitle;
    private String mTitle;
    private String mSubTitle;

    public CurationLanguageItem(JSONObject jsonCuration) throws JSONException {
        super(jsonCuration.optString("languageId"));
        mLocale = jsonCuration.optString("locale");
        mTitle = jsonCuration.optString("title");
        mSubTitle = jsonCuration.optString("subTitle");
        mButtonTitle = jsonCuration.optString("buttonTitle");
    }

    public static Parcelable.Creator<CurationLanguageItem> CREATOR = new Creator<CurationLanguageItem>() {
        @Override
        public CurationLanguageItem[] newArray(int size) {
            return new CurationLanguageItem[size];
        }

        @Override
        public CurationLanguageItem createFromParcel(Parcel source) {
            return new CurationLanguageItem(source);
        }
    };

    public CurationLanguageItem(Parcel in) {
        // The id is read first because writeToParcel writes getId() first; the reads below mirror
        // its order exactly.
        super(in.readString());
        mLocale = in.readString();
        mTitle = in.readString();
        mSubTitle = in.readString();
        mButtonTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mLocale);
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        dest.writeString(mButtonTitle);
    }

    public String getLocale() {
        return mLocale;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubTitle() {
        return mSubTitle;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }
}
