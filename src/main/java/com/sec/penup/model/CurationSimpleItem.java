/*
 * Holds the summary of a curation: layout values such as template name, background URL and text
 * alignments, a start and end date, a client version, and three nested lists of country, language
 * and link items. The JSON constructor builds each list from its own array key, hands each element
 * to that item's JSON constructor, and leaves a list null when its key is absent. The Parcel
 * constructor and writeToParcel mirror each other, handling the id, the scalar fields and then the
 * three typed lists in a fixed order. CurationItem extends that order by appending its own fields.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurationSimpleItem extends BaseItem implements Parcelable {
    private String mTemplateName;
    private String mBackgroundUrl;
    private String mTitleAlign;
    private String mSubtitleAlign;
    private String mButtonAlign;
    private long mStartDate;
    private long mEndDate;
    private String mClientVersion;
    private ArrayList<CurationCountryItem> mCountryLists;
    private ArrayList<CurationLanguageItem> mLanguageLists;
    private ArrayList<CurationLinkItem> mLinkPageLists;

    public CurationSimpleItem(JSONObject jsonCuration) throws JSONException {
        // The BaseItem id comes from curationId; missing string keys become "" and missing dates
        // 0.
        super(jsonCuration.optString("curationId"));

        mTemplateName = jsonCuration.optString("templateName");
        mBackgroundUrl = jsonCuration.optString("backgroundUrl");
        mTitleAlign = jsonCuration.optString("titleAlign");
        mSubtitleAlign = jsonCuration.optString("subtitleAlign");
        mButtonAlign = jsonCuration.optString("buttonAlign");
        mStartDate = jsonCuration.optLong("startDate");
        mEndDate = jsonCuration.optLong("endDate");
        mClientVersion = jsonCuration.optString("clientVersion");

        // optJSONArray gives null for an absent key or a non-array value, and that null is kept so
        // callers can tell no list from an empty one; {"countryList": []} gives an empty list
        // instead.
        JSONArray arrayCountry = jsonCuration.optJSONArray("countryList");
        if (arrayCountry == null) {
            mCountryLists = null;
        } else {
            mCountryLists = new ArrayList<CurationCountryItem>();
            int numberOfCountryLists = arrayCountry.length();
            for (int i = 0; i < numberOfCountryLists; i++) {
                // Each element must be a JSON object or the cast throws ClassCastException, which
                // aborts the whole curation.
                CurationCountryItem item = new CurationCountryItem((JSONObject) arrayCountry.get(i));
                mCountryLists.add(item);
            }
        }
        // The same null-or-list rule applies to languageList and linkPage.
        JSONArray arrayLanguage = jsonCuration.optJSONArray("languageList");
        if (arrayLanguage == null) {
            mLanguageLists = null;
        } else {
            mLanguageLists = new ArrayList<CurationLanguageItem>();
            int numberOfLanguageLists = arrayLanguage.length();
            for (int i = 0; i < numberOfLanguageLists; i++) {
                CurationLanguageItem item = new CurationLanguageItem((JSONObject) arrayLanguage.get(i));
                mLanguageLists.add(item);
            }
        }
        JSONArray arrayLinkPage = jsonCuration.optJSONArray("linkPage");
        if (arrayLinkPage == null) {
            mLinkPageLists = null;
        } else {
            mLinkPageLists = new ArrayList<CurationLinkItem>();
            int numberOfLinkPageLists = arrayLinkPage.length();
            for (int i = 0; i < numberOfLinkPageLists; i++) {
                CurationLinkItem item = new CurationLinkItem((JSONObject) arrayLinkPage.get(i));
                mLinkPageLists.add(item);
            }
        }
    }

    public static Parcelable.Creator<CurationSimpleItem> CREATOR = new Creator<CurationSimpleItem>() {
        @Override
        public CurationSimpleItem[] newArray(int size) {
            return new CurationSimpleItem[size];
        }

        @Override
        public CurationSimpleItem createFromParcel(Parcel source) {
            return new CurationSimpleItem(source);
        }
    };

    /**
     * Reads in writeToParcel's order; CurationItem calls this before reading its own fields, so
     * this constructor and writeToParcel must consume exactly the same values.
     */
    public CurationSimpleItem(Parcel in) {
        super(in.readString());
        mTemplateName = in.readString();
        mBackgroundUrl = in.readString();
        mTitleAlign = in.readString();
        mSubtitleAlign = in.readString();
        mButtonAlign = in.readString();
        mStartDate = in.readLong();
        mEndDate = in.readLong();
        mClientVersion = in.readString();

        // Each list is freshly allocated before being filled, so after this constructor none of
        // the three lists is null, unlike after the JSON constructor.
        mCountryLists = new ArrayList<CurationCountryItem>();
        in.readTypedList(mCountryLists, CurationCountryItem.CREATOR);
        mLanguageLists = new ArrayList<CurationLanguageItem>();
        in.readTypedList(mLanguageLists, CurationLanguageItem.CREATOR);
        mLinkPageLists = new ArrayList<CurationLinkItem>();
        in.readTypedList(mLinkPageLists, CurationLinkItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mTemplateName);
        dest.writeString(mBackgroundUrl);
        dest.writeString(mTitleAlign);
        dest.writeString(mSubtitleAlign);
        dest.writeString(mButtonAlign);
        dest.writeLong(mStartDate);
        dest.writeLong(mEndDate);
        dest.writeString(mClientVersion);

        // The lists go last, in the same country, language, link order the Parcel constructor
        // reads them.
        dest.writeTypedList(mCountryLists);
        dest.writeTypedList(mLanguageLists);
        dest.writeTypedList(mLinkPageLists);
    }

    /**
     * Returns the value read from the templateName key.
     */
    public String getTemplateId() {
        return mTemplateName;
    }

    public String getBackgroundUrl() {
        return mBackgroundUrl;
    }

    public String getTitleAlign() {
        return mTitleAlign;
    }

    public String getSubtitleAlign() {
        return mSubtitleAlign;
    }

    public String getButtonAlign() {
        return mButtonAlign;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public String getClientVersion() {
        return mClientVersion;
    }

    /**
     * May be null when the curation came from JSON without a countryList array; the two getters
     * below behave the same way for their lists.
     */
    public ArrayList<CurationCountryItem> getCountryLists() {
        return mCountryLists;
    }

    public ArrayList<CurationLanguageItem> getLanguageLists() {
        return mLanguageLists;
    }

    public ArrayList<CurationLinkItem> getLinkPageLists() {
        return mLinkPageLists;
    }
}
