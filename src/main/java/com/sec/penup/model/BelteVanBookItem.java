/*
 * Holds one drawing-lesson book read from server JSON or restored from a Parcel, keeping its id in
 * BaseItem and exposing a name, page count, cover thumbnail and new flag. Both constructors derive
 * the cover thumbnail from the stored file URL, so only the file URL travels through the Parcel.
 * getBookName picks a translated name for the device language from a locale-to-name map and falls
 * back to the default name.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelteVanBookItem extends BaseItem {

    private final String mBookName;
    private String mPageCount;
    private String mCoverImageFileUrl;
    private String mCoverImageThumbnailUrl;
    private Map<String, String> mLanguageMap;
    private boolean mIsNew;

    public static Parcelable.Creator<BelteVanBookItem> CREATOR = new Parcelable.Creator<BelteVanBookItem>() {
        @Override
        public BelteVanBookItem createFromParcel(Parcel in) {
            return new BelteVanBookItem(in);
        }

        @Override
        public BelteVanBookItem[] newArray(int size) {
            return new BelteVanBookItem[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, page count, file URL,
     * language map, new flag. Reordering either side shifts every later field.
     */
    public BelteVanBookItem(Parcel in) {
        super(in.readString());
        mBookName = in.readString();
        mPageCount = in.readString();
        mCoverImageFileUrl = in.readString();
        mCoverImageThumbnailUrl = ImageUrl.getThumbnailUrl(mCoverImageFileUrl);
        mLanguageMap = in.readHashMap(HashMap.class.getClassLoader());
        mIsNew = in.readInt() == 1;
    }

    public BelteVanBookItem(JSONObject json) throws JSONException {
        super(json.getString("lessonId"));
        mBookName = json.getString("lessonName");
        mPageCount = json.getString("pageCount");
        mCoverImageFileUrl = json.getString("fileUrl");
        mCoverImageThumbnailUrl = ImageUrl.getThumbnailUrl(mCoverImageFileUrl);

        // languageList is optional: when absent the map stays null and getBookName returns
        // lessonName. Each entry maps its locale to its name, and a repeated locale keeps the last
        // entry's name.
        JSONArray jsonArray = json.optJSONArray("languageList");
        if (jsonArray == null) {
            mLanguageMap = null;
        } else {
            mLanguageMap = new HashMap<String, String>();

            for (int j = 0; j < jsonArray.length(); j++) {
                mLanguageMap.put(jsonArray.getJSONObject(j).optString("locale"), jsonArray.getJSONObject(j).optString("lessonLocaleName"));
            }
        }
        mIsNew = json.getBoolean("isNew");
    }

    /**
     * Leaves page count, cover URLs, language map and new flag at their defaults, so getBookName
     * returns bookName.
     */
    protected BelteVanBookItem(String id, String bookName) {
        super(id);
        mBookName = bookName;
    }

    public String getBookName() {
        // Matches on the language part of the locale only. For example, a default locale for Korea
        // gives "ko", so a map entry keyed "ko" is returned in place of mBookName.
        String mCurrentLanguage = Locale.getDefault().getLanguage();

        if (mLanguageMap == null || mLanguageMap.isEmpty()) {
            return mBookName;
        }

        if (!mLanguageMap.containsKey(mCurrentLanguage)) {
            return mBookName;
        }

        return mLanguageMap.get(mCurrentLanguage);
    }

    public String getCoverImageUrl() {
        return mCoverImageThumbnailUrl;
    }

    public String getPageCount() {
        return mPageCount;
    }

    public boolean isNew() {
        return mIsNew;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field goes out in the order the Parcel constructor reads it back, with the new flag
        // written as 1 or 0.
        dest.writeString(getId());
        dest.writeString(mBookName);
        dest.writeString(mPageCount);
        dest.writeString(mCoverImageFileUrl);
        dest.writeMap(mLanguageMap);
        dest.writeInt(mIsNew ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
