/*
 * Holds the lightweight data shared by artwork listings: the id, the file URL with thumbnail URLs
 * derived from it, the title, image ratios, hall-of-fame id and user name. Items are built from
 * server JSON, from a Parcel, or from plain values. ArtworkItem extends this class and relies on
 * writeToParcel and the Parcel constructor keeping the same field order.
 */
package com.sec.penup.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sec.penup.controller.request.content.ImageUrl;

import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkSimpleItem extends BaseItem {

    public static Parcelable.Creator<ArtworkSimpleItem> CREATOR = new Parcelable.Creator<ArtworkSimpleItem>() {
        @Override
        public ArtworkSimpleItem createFromParcel(Parcel in) {
            return new ArtworkSimpleItem(in);
        }

        @Override
        public ArtworkSimpleItem[] newArray(int size) {
            return new ArtworkSimpleItem[size];
        }
    };
    private final String mFileUrl;
    private final String mThumbnailUrl;
    private final double mRatioThumbnail;
    private final String mSmallThumbnailUrl;
    private final String mHofId;
    /**
     * Package-visible so ArtworkItem can overwrite it from its own JSON key and parcel it. This
     * class does not parcel it, so an ArtworkSimpleItem read back from a parcel has false.
     */
    boolean mIsMultiPosting;
    private String mTitle;
    private double mRatio;
    private String mUserName;
    private String mLargeThumbnailUrl;

    public ArtworkSimpleItem(JSONObject artwork) throws JSONException {
        // artworkId and fileUrl are required; a missing key throws JSONException.
        super(artwork.getString("artworkId"));

        mFileUrl = artwork.getString("fileUrl");
        mThumbnailUrl = ImageUrl.getThumbnailUrl(mFileUrl);
        mLargeThumbnailUrl = ImageUrl.getLargeThumbnailUrl(mFileUrl);
        mSmallThumbnailUrl = ImageUrl.getSmallThumbnailUrl(mFileUrl);

        // A missing, JSON-null or empty title all leave mTitle null.
        if (!artwork.isNull("title")) {
            String title = artwork.getString("title");

            if (TextUtils.isEmpty(title)) {
                mTitle = null;
            } else {
                mTitle = title;
            }
        }

        // optDouble yields NaN when the ratio is missing or not a number; 1 is used then, and the
        // gap is logged with the artwork id.
        double ratio = artwork.optDouble("imageRatio");
        if (Double.isNaN(ratio)) {
            mRatio = 1;
            PLog.logError("ArtworkSimpleItem", PLog.LogCategory.COMMON,
                    "imageRatio is NaN - Artwork ID: " + getId());
        } else {
            mRatio = ratio;
        }
        // The thumbnail ratio falls back to the main ratio. A nonzero thumbnail ratio also marks
        // the item as multi-posting: e.g. 0.75 gives true, and a missing key gives false.
        mRatioThumbnail = artwork.optDouble("imageRatioThumbnail", mRatio);
        mIsMultiPosting = artwork.optDouble("imageRatioThumbnail", 0) != 0;
        mUserName = artwork.optString("userName");
        mHofId = artwork.optString("hofId");
    }

    public ArtworkSimpleItem(Parcel in) {
        // The id comes first because writeToParcel writes it first. The three thumbnail URLs are
        // recomputed from the file URL rather than read, so a value set by setLargeThumbnailUrl
        // does not survive parceling.
        super(in.readString());
        mFileUrl = in.readString();
        mThumbnailUrl = ImageUrl.getThumbnailUrl(mFileUrl);
        mLargeThumbnailUrl = ImageUrl.getLargeThumbnailUrl(mFileUrl);
        mSmallThumbnailUrl = ImageUrl.getSmallThumbnailUrl(mFileUrl);

        mTitle = in.readString();

        mRatio = in.readDouble();
        mRatioThumbnail = in.readDouble();

        mHofId = in.readString();
        mUserName = in.readString();
    }

    /**
     * Every URL is the given file URL. The first ratio value is required, and a second one becomes
     * the thumbnail ratio; e.g. (2, 3) gives 2.0 and 3.0, while (2) gives 2.0 for both.
     */
    public ArtworkSimpleItem(String id, String fileUrl, String hofId, long... ratio_width_height) {
        super(id);

        mFileUrl = fileUrl;
        mThumbnailUrl = fileUrl;
        mLargeThumbnailUrl = fileUrl;
        mSmallThumbnailUrl = fileUrl;

        mRatio = ratio_width_height[0];
        mRatioThumbnail = (ratio_width_height.length > 1) ? ratio_width_height[1] : mRatio;

        mHofId = hofId;
    }

    public ArtworkSimpleItem(String id, String fileUrl, long... ratio_width_height) {
        super(id);
        mFileUrl = fileUrl;
        mThumbnailUrl = fileUrl;
        mLargeThumbnailUrl = fileUrl;
        mSmallThumbnailUrl = fileUrl;

        mRatio = ratio_width_height[0];
        mRatioThumbnail = (ratio_width_height.length > 1) ? ratio_width_height[1] : mRatio;

        mHofId = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mFileUrl);
        dest.writeString(mTitle);
        dest.writeDouble(mRatio);
        dest.writeDouble(mRatioThumbnail);
        dest.writeString(mHofId);
        dest.writeString(mUserName);
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getSmallThumbnailUrl() {
        return mSmallThumbnailUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitle(Context context) {
        // A non-null context turns a missing title into an empty string; with no context, a
        // missing title stays null.
        if (null == mTitle) {
            if (null != context) {
                return "";
            }
        }
        return mTitle;
    }

    public double getRatio() {
        return mRatio;
    }

    public void setRatio(double mRatio) {
        this.mRatio = mRatio;
    }

    public double getRatioThumbnail() {
        return mRatioThumbnail;
    }

    public String getHofId() {
        return mHofId;
    }

    public boolean getIsMultiPosting() {
        return mIsMultiPosting;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getLargeThumbnailUrl() {
        return mLargeThumbnailUrl;
    }

    public void setLargeThumbnailUrl(String thumbnailUrl) {
        mLargeThumbnailUrl = thumbnailUrl;
    }
}
