/*
 * Represents a content category that can serve as an entry in a single-choice spinner, with a
 * default name, an image URL and optional localized names. Items come from server JSON, from an id
 * and name pair, or from a Parcel. getCategoryName supplies the spinner label and prefers the
 * first localized name over the default one.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.winset.WinsetSingleSpinnerLayout.SingleSpinnerItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItem extends BaseItem implements SingleSpinnerItem {
    private final String mCategoryName;
    private String mCategoryImageUrl;
    private ArrayList<CategoryLanguageItem> mLanguageLists;

    /**
     * Leaves the image URL and localized names null, so getCategoryName returns the given name.
     */
    public CategoryItem(String id, String categoryName) {
        super(id);
        mCategoryName = categoryName;
    }

    public CategoryItem(JSONObject jObj) throws JSONException {
        // categoryId, categoryName and categoryImageUrl are mandatory, and getString throws
        // JSONException when any of them is missing. languageList is optional.
        super(jObj.getString("categoryId"));
        mCategoryName = jObj.getString("categoryName");
        mCategoryImageUrl = jObj.getString("categoryImageUrl");

        JSONArray jLanguageArray = jObj.optJSONArray("languageList");
        ArrayList<CategoryLanguageItem> languageItems;
        if (jLanguageArray == null) {
            languageItems = null;
        } else {
            languageItems = new ArrayList<>();
            int length = jLanguageArray.length();
            for (int i = 0; i < length; i++) {
                // Each array element is cast to JSONObject, so an entry that is not an object
                // throws ClassCastException.
                languageItems.add(new CategoryLanguageItem((JSONObject) jLanguageArray.get(i)));
            }
        }
        mLanguageLists = languageItems;
    }

    public CategoryItem(Parcel in) {
        super(in.readString());
        mCategoryName = in.readString();
        mCategoryImageUrl = in.readString();
        // The list is always created here, so after a Parcel round trip it is never null, although
        // it may be empty.
        mLanguageLists = new ArrayList<>();
        in.readTypedList(mLanguageLists, CategoryLanguageItem.CREATOR);
    }

    public String getCategoryDefaultName() {
        return mCategoryName;
    }

    public String getCategoryImageUrl() {
        return mCategoryImageUrl;
    }

    public String getCategoryName() {
        if (mLanguageLists == null || mLanguageLists.isEmpty()) {
            return mCategoryName;
        }
        // Takes the first localized entry whatever the device locale is, and falls back to the
        // default name only when there are no entries.
        return mLanguageLists.get(0).getLocaleName();
    }

    public ArrayList<CategoryLanguageItem> getLanguageLists() {
        return mLanguageLists;
    }

    public String getSingleLabelId() {
        return getId();
    }

    @Override
    public String getSingleSpinnerLabel() {
        return getCategoryName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mCategoryName);
        out.writeString(mCategoryImageUrl);
        out.writeTypedList(mLanguageLists);
    }

    public static Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
        @Override
        public CategoryItem createFromParcel(Parcel source) {
            return new CategoryItem(source);
        }

        @Override
        public CategoryItem[] newArray(int size) {
            return new CategoryItem[size];
        }
    };
}
