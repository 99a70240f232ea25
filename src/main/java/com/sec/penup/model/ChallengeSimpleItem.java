/*
 * A minimal challenge entry with an id, a small banner URL and a checked flag for selection state,
 * built from JSON, from explicit values or from a Parcel.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeSimpleItem extends BaseItem {
    private final String mSmallBannerUrl;
    private boolean mIsChecked;

    public ChallengeSimpleItem(Parcel in) {
        super(in.readString());
        mSmallBannerUrl = in.readString();
        mIsChecked = in.readInt() == 1;
    }

    public ChallengeSimpleItem(String id, String smallBannerUrl) {
        super(id);
        mSmallBannerUrl = smallBannerUrl;
        mIsChecked = false;
    }

    public ChallengeSimpleItem(JSONObject jObj) throws JSONException {
        super(jObj.getString("challengeId"));

        // challengeId and bannerImageUrl are mandatory, and getString throws JSONException if
        // either is missing. The checked flag keeps its default of false.
        mSmallBannerUrl = ImageUrl.getSmallThumbnailUrl(jObj.getString("bannerImageUrl"));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mSmallBannerUrl);
        // Stored as 1 or 0, and the Parcel constructor treats only 1 as checked.
        out.writeInt(mIsChecked ? 1 : 0);
    }

    public String getSmallBannerUrl() {
        return mSmallBannerUrl;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * The only way to change the selection after construction.
     */
    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public static Parcelable.Creator<ChallengeSimpleItem> CREATOR = new Parcelable.Creator<ChallengeSimpleItem>() {
        @Override
        public ChallengeSimpleItem createFromParcel(Parcel source) {
            return new ChallengeSimpleItem(source);
        }

        @Override
        public ChallengeSimpleItem[] newArray(int size) {
            return new ChallengeSimpleItem[size];
        }
    };
}
