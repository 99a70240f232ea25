/*
 * Holds one entry of a discovery feed: its own type, the id and type of the target it points to,
 * an image url and ratios, social counts, and optional artist and hall-of-fame details. Entries
 * come from server JSON or from a Parcel written by writeToParcel in the same field order. In
 * JSON, the id, the types, the file url and the two booleans are required, while the counts,
 * ratios and nested objects are optional. Parsing replaces a missing image ratio with 1 and logs
 * it, and the thumbnail ratio falls back to that repaired ratio.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import com.sec.penup.common.tools.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryItem extends BaseItem {
    /**
     * Target type codes. "AW" is also the value mTargetType holds before any JSON is read.
     */
    public static final String TYPE_ARTWORK = "AW";
    public static final String TYPE_ARTIST = "AT";
    public static final String TYPE_HALL_OF_FAME = "HOF";

    private static final String TAG = DiscoveryItem.class.getCanonicalName();

    public static Parcelable.Creator<DiscoveryItem> CREATOR = new Parcelable.Creator<DiscoveryItem>() {
        @Override
        public DiscoveryItem createFromParcel(final Parcel in) {
            return new DiscoveryItem(in);
        }

        @Override
        public DiscoveryItem[] newArray(final int size) {
            return new DiscoveryItem[size];
        }
    };

    private String mDiscoveryType;
    private String mTargetId;
    /**
     * Items built from an id alone keep this default; the JSON and Parcel constructors overwrite
     * it.
     */
    private String mTargetType = "AW";
    private String mFileUrl;
    private boolean mIsMultiPosting;
    private boolean mIsFavorite;
    private int mCommentCount;
    private int mFavoriteCount;
    private int mRepostCount;
    private double mImageRatio;
    private double mThumbnailImageRatio;
    private ArtistSimpleItem mArtist;
    private HallOfFameSimpleItem mHallOfFame;

    public DiscoveryItem(String id) {
        super(id);
    }

    public DiscoveryItem(final JSONObject jsonObject) throws JSONException {
        super(jsonObject.getString("discoveryId"));
        mDiscoveryType = jsonObject.getString("discoveryType");
        mTargetId = jsonObject.getString("targetId");
        mTargetType = jsonObject.getString("targetType");
        mFileUrl = jsonObject.getString("fileUrl");
        mIsMultiPosting = jsonObject.getBoolean("isMultiPosting");
        mIsFavorite = jsonObject.getBoolean("isFavorite");
        mCommentCount = jsonObject.optInt("commentCount");
        mFavoriteCount = jsonObject.optInt("favoriteCount");
        mRepostCount = jsonObject.optInt("repostCount");
        // optDouble returns NaN when the key is missing or not numeric.
        double ratio = jsonObject.optDouble("imageRatio");
        if (Double.isNaN(ratio)) {
            // Uses 1 in place of NaN, so a missing imageRatio gives a ratio of 1, and logs an
            // error with the discovery id.
            mImageRatio = 1;
            PLog.logError(TAG, PLog.LogCategory.COMMON, "imageRatio is NaN - Discovery ID: " + getId());
        } else {
            mImageRatio = ratio;
        }
        // Falls back to mImageRatio, which was already repaired above. For example, with
        // imageRatio 1.5 and no imageRatioThumbnail, the thumbnail ratio is also 1.5.
        mThumbnailImageRatio = jsonObject.optDouble("imageRatioThumbnail", mImageRatio);

        // isNull is true for both an absent key and a JSON null, so either case leaves mArtist
        // null; hofInfo below works the same way.
        if (!jsonObject.isNull("artistInfo")) {
            JSONObject artistJSON = jsonObject.getJSONObject("artistInfo");
            mArtist = new ArtistSimpleItem(artistJSON);
        }

        if (!jsonObject.isNull("hofInfo")) {
            JSONObject hallOfFameJSON = jsonObject.getJSONObject("hofInfo");
            mHallOfFame = new HallOfFameSimpleItem(hallOfFameJSON);
        }
    }

    public DiscoveryItem(Parcel in) {
        super(in.readString());
        mDiscoveryType = in.readString();
        mTargetId = in.readString();
        mTargetType = in.readString();
        mFileUrl = in.readString();
        // The ratios are read before the booleans and counts. This order follows writeToParcel,
        // not the order the fields are declared in.
        mImageRatio = in.readDouble();
        mThumbnailImageRatio = in.readDouble();
        mIsMultiPosting = in.readInt() == 1;
        mIsFavorite = in.readInt() == 1;
        mCommentCount = in.readInt();
        mFavoriteCount = in.readInt();
        mRepostCount = in.readInt();

        // A null artist or hall-of-fame entry is written as null and read back as null.
        mArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mHallOfFame = in.readParcelable(HallOfFameSimpleItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mDiscoveryType);
        dest.writeString(mTargetId);
        dest.writeString(mTargetType);
        dest.writeString(mFileUrl);
        dest.writeDouble(mImageRatio);
        dest.writeDouble(mThumbnailImageRatio);
        dest.writeInt(mIsMultiPosting ? 1 : 0);
        dest.writeInt(mIsFavorite ? 1 : 0);
        dest.writeInt(mCommentCount);
        dest.writeInt(mFavoriteCount);
        dest.writeInt(mRepostCount);
        dest.writeParcelable(mArtist, 0);
        dest.writeParcelable(mHallOfFame, 0);
    }

    public String getDiscoveryType() {
        return mDiscoveryType;
    }

    public void setDiscoveryType(String discoveryType) {
        this.mDiscoveryType = discoveryType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        this.mTargetId = targetId;
    }

    public String getTargetType() {
        return mTargetType;
    }

    public void setTargetType(String targetType) {
        this.mTargetType = targetType;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.mFileUrl = fileUrl;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Double getImageRatio() {
        return mImageRatio;
    }

    public void setImageRatio(double mImageRatio) {
        this.mImageRatio = mImageRatio;
    }

    public Double getThumbnailImageRatio() {
        return mThumbnailImageRatio;
    }

    public void setThumbnailImageRatio(double thumbnailImageRatio) {
        this.mThumbnailImageRatio = thumbnailImageRatio;
    }

    public String getThumbnailUrl() {
        // Derived from mFileUrl on each call, so it reflects any later setFileUrl.
        return ImageUrl.getThumbnailUrl(mFileUrl);
    }

    public boolean isMultiPosting() {
        return mIsMultiPosting;
    }

    public void setIsMultiPosting(boolean isMultiPosting) {
        this.mIsMultiPosting = isMultiPosting;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public void setCommentCount(int commentCount) {
        this.mCommentCount = commentCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        mFavoriteCount = favoriteCount;
    }

    public int getRepostCount() {
        return mRepostCount;
    }

    public void setRepostCount(int repostCount) {
        this.mRepostCount = repostCount;
    }

    public ArtistSimpleItem getArtist() {
        return mArtist;
    }

    public void setArtist(ArtistSimpleItem artist) {
        this.mArtist = artist;
    }

    public HallOfFameSimpleItem getHallOfFame() {
        return mHallOfFame;
    }

    public void setHallOfFame(HallOfFameSimpleItem hallOfFame) {
        this.mHallOfFame = hallOfFame;
    }
}
