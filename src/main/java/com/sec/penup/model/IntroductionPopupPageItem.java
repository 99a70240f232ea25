/*
 * Holds one page of an introduction popup: an inner URL, its type and an image ratio taken from
 * the JSON constructor, plus a title and description that only the setters fill in. It round-trips
 * through a Parcel by writing and reading its fields in one fixed order.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntroductionPopupPageItem extends BaseItem implements Parcelable {

    private static final String ID = "popupId";

    public static Creator<IntroductionPopupPageItem> CREATOR = new Creator<IntroductionPopupPageItem>() {
        @Override
        public IntroductionPopupPageItem createFromParcel(Parcel source) {
            return new IntroductionPopupPageItem(source);
        }

        @Override
        public IntroductionPopupPageItem[] newArray(int size) {
            return new IntroductionPopupPageItem[size];
        }
    };

    private String mInnerUrl;
    private String mInnerType;
    private Double mImageRatio;
    /**
     * Neither constructor path from JSON sets the title or description, so they stay null until
     * the setters are called.
     */
    private String mPageTitle;
    private String mPageDescription;

    public IntroductionPopupPageItem(Parcel in) {
        super(in.readString());
        mInnerUrl = in.readString();
        mInnerType = in.readString();
        // readDouble returns a primitive that is boxed into mImageRatio, so a NaN ratio from the
        // JSON survives the round trip.
        mImageRatio = in.readDouble();
        mPageTitle = in.readString();
        mPageDescription = in.readString();
    }


    public IntroductionPopupPageItem(String innerUrl, String innerType, Double imageRatio) {
        // Every page built from JSON gets the same fixed id, so the id does not tell pages apart.
        super(ID);
        mInnerUrl = innerUrl;
        mInnerType = innerType;
        mImageRatio = imageRatio;
    }

    public String getInnerUrl() {
        return mInnerUrl;
    }

    public String getInnerType() {
        return mInnerType;
    }

    public Double getImageRatio() {
        return mImageRatio;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    public String getPageDescription() {
        return mPageDescription;
    }

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }

    public void setPageDescription(String pageDescription) {
        mPageDescription = pageDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mInnerUrl);
        dest.writeString(mInnerType);
        dest.writeDouble(mImageRatio);
        // Title and description may still be null here; writeString accepts null and readString
        // returns it as null.
        dest.writeString(mPageTitle);
        dest.writeString(mPageDescription);
    }
}
