/*
 * Describes a popup built from a JSON object or a Parcel. From the JSON it reads the id and type,
 * plus the image URL and ratio from the first "popupUrl" element and the app link and two keys
 * from the first "linkPage" element. The fields read from those arrays stay null when the array or
 * its first object is absent. The Parcel constructor reads values in the same order writeToParcel
 * writes them.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticePopupItem extends BaseItem {
    public static Parcelable.Creator<NoticePopupItem> CREATOR = new Parcelable.Creator<NoticePopupItem>() {
        @Override
        public NoticePopupItem createFromParcel(Parcel source) {
            return new NoticePopupItem(source);
        }

        @Override
        public NoticePopupItem[] newArray(int size) {
            return new NoticePopupItem[size];
        }
    };

    public static final String ARRAY_INTRODUCTION_POPUP_CURRENT_LIST = "popupCurrentList";

    private String mPopupType;
    private String mAppLink;
    private String mFirstKey;
    private String mSecondKey;
    private String mInnerUrl;
    /**
     * Boxed so it can stay null when no popupUrl object was parsed.
     */
    private Double mImageRatio;

    public NoticePopupItem(JSONObject jsonObject) {
        // optString returns "" when popupId or popupType is missing.
        super(jsonObject.optString("popupId"));
        mPopupType = jsonObject.optString("popupType");

        JSONArray popupUrlArray = jsonObject.optJSONArray("popupUrl");
        if (popupUrlArray != null) {
            // Only index 0 is read, and later elements are ignored; an empty array yields null
            // here, so the fields keep null.
            JSONObject popupUrlObject = popupUrlArray.optJSONObject(0);
            if (popupUrlObject != null) {
                this.mInnerUrl = popupUrlObject.optString("innerUrl");
                // optDouble gives NaN, not null, when the object exists but has no numeric
                // imageRatio.
                this.mImageRatio = popupUrlObject.optDouble("imageRatio");
            }
        }

        JSONArray linkPageArray = jsonObject.optJSONArray("linkPage");
        if (linkPageArray != null) {
            // Same first-element rule as popupUrl.
            JSONObject linkPageObject = linkPageArray.optJSONObject(0);
            if (linkPageObject != null) {
                this.mAppLink = linkPageObject.optString("appLink");
                this.mFirstKey = linkPageObject.optString("keyValue1");
                this.mSecondKey = linkPageObject.optString("keyValue2");
            }
        }

    }

    public NoticePopupItem(Parcel in) {
        super(in.readString());
        this.mPopupType = in.readString();
        this.mAppLink = in.readString();
        this.mFirstKey = in.readString();
        this.mSecondKey = in.readString();
        this.mInnerUrl = in.readString();
        // Reads a boxed value, so a null ratio survives a parcel round trip.
        this.mImageRatio = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public String getAppLink() {
        return mAppLink;
    }

    public String getFirstKey() {
        return mFirstKey;
    }

    public Double getImageRatio() {
        return mImageRatio;
    }

    public String getInnerUrl() {
        return mInnerUrl;
    }

    public String getPopupType() {
        return mPopupType;
    }

    public String getSecondKey() {
        return mSecondKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(this.mPopupType);
        dest.writeString(this.mAppLink);
        dest.writeString(this.mFirstKey);
        dest.writeString(this.mSecondKey);
        dest.writeString(this.mInnerUrl);
        // Writes mImageRatio as a boxed value, which stays null when no popupUrl object was
        // parsed.
        dest.writeValue(this.mImageRatio);

    }
}
