/*
 * Describes a colouring book read from server JSON or a Parcel. It keeps a default name plus
 * optional names per locale, and getBookName picks the name for the device language on each call.
 * The JSON constructor needs bookId, bookName, pageCount and fileUrl and throws JSONException if
 * one is missing; languageList is optional.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColoringBookItem extends BaseItem {

    public static Parcelable.Creator<ColoringBookItem> CREATOR = new Parcelable.Creator<ColoringBookItem>() {
        @Override
        public ColoringBookItem createFromParcel(final Parcel in) {
            return new ColoringBookItem(in);
        }

        @Override
        public ColoringBookItem[] newArray(final int size) {
            return new ColoringBookItem[size];
        }
    };

    private final String mBookName;
    private String mPageCount;
    private String mFileUrl;
    /**
     * Maps a locale string to the book's name in that locale, or is null when the JSON had no
     * languageList. A locale listed twice keeps the later name.
     */
    private Map<String, String> mLanguageMap;

    protected ColoringBookItem(String id, String bookName) {
        super(id);
        mBookName = bookName;
    }

    public ColoringBookItem(final JSONObject jsonObject) throws JSONException {
        super(jsonObject.getString("bookId"));
        mBookName = jsonObject.getString("bookName");
        mPageCount = jsonObject.getString("pageCount");
        mFileUrl = jsonObject.getString("fileUrl");

        JSONArray array = jsonObject.optJSONArray("languageList");
        if (array == null) {
            mLanguageMap = null;
        } else {
            mLanguageMap = new HashMap<>();
            for (int index = 0; index < array.length(); index++) {
                mLanguageMap.put(array.getJSONObject(index).optString("locale"),
                        array.getJSONObject(index).optString("bookLocaleName"));
            }
        }
    }

    public ColoringBookItem(Parcel in) {
        super(in.readString());
        mBookName = in.readString();
        mPageCount = in.readString();
        mFileUrl = in.readString();
        // writeMap of a null map followed by readHashMap gives null again, so a book without
        // language names stays without them across a Parcel.
        mLanguageMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mBookName);
        dest.writeString(mPageCount);
        dest.writeString(mFileUrl);
        dest.writeMap(mLanguageMap);
    }

    public String getBookName() {
        // Only the bare language code is matched, for example "fr" on a French device. A key such
        // as "fr_FR" would not match, and the default name is returned instead.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (mLanguageMap != null && !mLanguageMap.isEmpty()
                && mLanguageMap.containsKey(currentLanguage)) {
            return mLanguageMap.get(currentLanguage);
        }
        return mBookName;
    }

    public String getPageCount() {
        return mPageCount;
    }

    public String getFileUrl() {
        return mFileUrl;
    }
}
