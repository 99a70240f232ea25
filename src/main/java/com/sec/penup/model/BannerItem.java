/*
 * Describes one promotional banner parsed from server JSON: background image URLs, a link target
 * with two key values, and per-locale titles. getBackgroundLargeScreenUrl and getBannerTitle
 * choose a value when they are called, with fallbacks for partial data. The object is Parcelable,
 * and the Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem extends BaseItem {
    public static final String ARRAY_BANNER_CURRENT = "curationCurrentList";
    private static final String ID = "bannerId";
    private String mBackgroundUrl;
    private String mBackgroundLargeScreenUrl;
    private String mAppLink;
    private String mFirstKey;
    private String mSecondKey;
    private Map<String, String> mLanguageMap;

    public BannerItem(JSONObject jObj) throws JSONException {
        super(jObj.optString(ID));
        mBackgroundUrl = jObj.optString("backgroundUrl");
        mBackgroundLargeScreenUrl = jObj.optString("backgroundUrlForTablet");
        // linkPage is mandatory and only its first entry is used. getJSONArray, getJSONObject and
        // getString throw JSONException if the array is missing or empty, or if any of the three
        // keys is absent.
        JSONArray linkArray = jObj.getJSONArray("linkPage");
        JSONObject linkObj = linkArray.getJSONObject(0);
        mAppLink = linkObj.getString("appLink");
        mFirstKey = linkObj.getString("keyValue1");
        mSecondKey = linkObj.getString("keyValue2");

        JSONArray array = jObj.optJSONArray("languageList");
        if (array == null) {
            mLanguageMap = null;
        } else {
            // Maps locale code to title, and when two entries share a locale the later one wins. A
            // missing list leaves the map null rather than empty.
            mLanguageMap = new HashMap<>();
            for (int i = 0; i < array.length(); i++) {
                mLanguageMap.put(array.getJSONObject(i).optString("locale"), array.getJSONObject(i).optString("title"));
            }
        }
    }

    public BannerItem(Parcel in) {
        super(in.readString());
        mBackgroundUrl = in.readString();
        mBackgroundLargeScreenUrl = in.readString();
        mAppLink = in.readString();
        mFirstKey = in.readString();
        mSecondKey = in.readString();
        // readHashMap rebuilds the map written by writeMap in writeToParcel, so both must stay
        // last in the sequence.
        mLanguageMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getBackgroundLargeScreenUrl() {
        // Falls back to the regular background when the tablet URL is empty or holds the literal
        // text null, which optString produces for a JSON null value.
        if (TextUtils.isEmpty(mBackgroundLargeScreenUrl) || "null".equalsIgnoreCase(mBackgroundLargeScreenUrl)) {
            return getBackgroundUrl();
        }
        return mBackgroundLargeScreenUrl;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getBannerTitle() {
        // Matches on the bare language code; for example, a device set to English in the UK gives
        // en, so map keys must be language codes to match directly.
        String locale = Locale.getDefault().getLanguage();
        if (mLanguageMap == null || mLanguageMap.isEmpty()) {
            return "";
        }

        String title;
        if (mLanguageMap.containsKey(locale)) {
            title = mLanguageMap.get(locale);
        } else {
            // With no language match, the first value in HashMap iteration order is returned,
            // which is not tied to insertion order. For example, with keys ko and en and device
            // language fr, either title may come back.
            Optional<String> firstStr = mLanguageMap.values().stream().findFirst();
            if (firstStr.isPresent()) {
                title = firstStr.get();
            } else {
                return "";
            }
        }
        return title;
    }

    public String getFirstKey() {
        return mFirstKey;
    }

    public String getSecondKey() {
        return mSecondKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mBackgroundUrl);
        out.writeString(mBackgroundLargeScreenUrl);
        out.writeString(mAppLink);
        out.writeString(mFirstKey);
        out.writeString(mSecondKey);
        out.writeMap(mLanguageMap);
    }

    public static Parcelable.Creator<BannerItem> CREATOR = new Parcelable.Creator<BannerItem>() {
        @Override
        public BannerItem createFromParcel(Parcel source) {
            return new BannerItem(source);
        }

        @Override
        public BannerItem[] newArray(int size) {
            return new BannerItem[size];
        }
    };
}
