/*
 * Holds one contest as read from a server JSON object, and lets it travel between Android
 * components as a Parcelable. The JSON constructor fills every field, turns raw image paths into
 * thumbnail URLs through ImageUrl, and builds the nested artwork list. The two helpers at the end
 * map absent or JSON-null strings to null and absent or null dates to -1. The Parcel constructor
 * and writeToParcel form a pair that must read and write the same values in the same order,
 * beginning with the id and following flag that belong to FollowableItem. Apart from the favorite
 * count, favorite flag, comment count and artwork list, fields are set only during construction.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sec.penup.controller.request.content.ImageUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestItem extends FollowableItem implements Parcelable {
    private String mArtworkId;
    private String mSubArtworkId1;
    private String mSubArtworkId2;

    private String mUserName;
    private String mUserImageUrl;
    private int mArtworkCount;
    private int mCommentCount;

    private int mFavoriteCount;
    private Boolean mIsFavorite;
    private Boolean mIsBlocked;
    private Boolean mIsDownloadable;
    private Boolean mIsOpened;
    private Boolean mIsResolved;
    private String mDescription;
    /**
     * Start, end, modification and registration dates are -1 when the JSON lacks the key or holds
     * null; otherwise they are whatever optLong yields.
     */
    private long mStartDate;
    private long mEndDate;
    private String mTitle;
    private String mStatus;
    private int mViewCount;
    private long mRegDate;
    private long mModDate;
    /**
     * Raw main image value from JSON; both main thumbnail fields below are derived from it during
     * construction.
     */
    private String mMainImageFile;
    private String mMainImageThumbnailUrl;
    private String mMainImageSmallThumbnailUrl;
    private String mSubImageUrl1;
    private String mSubImageUrl2;
    /**
     * NaN when imageRatio is absent, because optDouble without a fallback returns NaN.
     */
    private double mImageRatio;
    private String mMainImageType;
    private String mSubImageType1;
    private String mSubImageType2;
    /**
     * Null when the JSON had no artworkList array.
     */
    private ArrayList<ArtworkSimpleItem> mArtworkList;
    private String mUserId;
    private String mUserSigUrl;

    public double getImageRatio() {
        return mImageRatio;
    }

    public void setFavoriteCount(int favoriteCount) {
        mFavoriteCount = favoriteCount;
    }

    public void setFavorite(Boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    /**
     * Subtracts count as given with no lower bound, so 2 minus 3 gives -1.
     */
    public void decreaseCommentCount(int count) {
        mCommentCount -= count;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Unboxes mIsFavorite; both constructors set it to true or false, but after setFavorite(null)
     * this call throws NullPointerException.
     */
    public boolean isFavorite() {
        return mIsFavorite.booleanValue();
    }

    public Boolean isBlocked() {
        return mIsBlocked;
    }

    public Boolean IsResolved() {
        return mIsResolved;
    }

    public Boolean isDownloadable() {
        return mIsDownloadable;
    }

    public ArrayList<ArtworkSimpleItem> getArtworkList() {
        return mArtworkList;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getArtworkList.
     */
    public void setArtworkList(ArrayList<ArtworkSimpleItem> artworkList) {
        mArtworkList = artworkList;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public Boolean isOpened() {
        return mIsOpened;
    }

    public String getMainImageFile() {
        return mMainImageFile;
    }

    public String getMainImageThumbnailUrl() {
        return mMainImageThumbnailUrl;
    }

    public String getMainImageSmallThumbnailUrl() {
        return mMainImageSmallThumbnailUrl;
    }

    public String getSubImageUrl1() {
        return mSubImageUrl1;
    }

    public String getSubImageUrl2() {
        return mSubImageUrl2;
    }

    public String getMainImageType() {
        return mMainImageType;
    }

    public String getSubImageType1() {
        return mSubImageType1;
    }

    public String getSubImageType2() {
        return mSubImageType2;
    }

    public String getArtworkId() {
        return mArtworkId;
    }

    public String getSubArtworkId1() {
        return mSubArtworkId1;
    }

    public String getSubArtworkId2() {
        return mSubArtworkId2;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserImageUrl() {
        return mUserImageUrl;
    }

    public int getArtworkCount() {
        return mArtworkCount;
    }

    public int getCommentCount() {
        return mCommentCount;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getViewCount() {
        return mViewCount;
    }

    public long getModDate() {
        return mModDate;
    }

    public long getRegDate() {
        return mRegDate;
    }

    public String getUserSigUrl() {
        return mUserSigUrl;
    }

    /**
     * The followable id comes from contestId and the following flag from isFollowing, which
     * defaults to false.
     */
    public ContestItem(JSONObject jsonContest) throws JSONException {
        super(jsonContest.optString("contestId"), jsonContest.optBoolean("isFollowing", false));

        // Goes through getStringFromJSON so that a missing or null key gives null rather than the
        // empty string optString would return.
        mTitle = getStringFromJSON(jsonContest, "contestTitle");
        mDescription = getStringFromJSON(jsonContest, "contestDescription");
        mStartDate = getLongFromJSON(jsonContest, "startDate");
        mEndDate = getLongFromJSON(jsonContest, "endDate");

        mIsOpened = jsonContest.optBoolean("isOpened", false);

        mMainImageFile = getStringFromJSON(jsonContest, "contestMainImageUrl");
        // The main image value, possibly null, is handed to ImageUrl for both thumbnail sizes.
        mMainImageThumbnailUrl = ImageUrl.getThumbnailUrl(mMainImageFile);
        mMainImageSmallThumbnailUrl = ImageUrl.getSmallThumbnailUrl(mMainImageFile);
        // Only the thumbnail URLs of the two sub images are kept; their raw values are not stored.
        mSubImageUrl1 = ImageUrl.getThumbnailUrl(getStringFromJSON(jsonContest, "contestSub1ImageUrl"));
        mSubImageUrl2 = ImageUrl.getThumbnailUrl(getStringFromJSON(jsonContest, "contestSub2ImageUrl"));
        mImageRatio = jsonContest.optDouble("imageRatio");

        mMainImageType = getStringFromJSON(jsonContest, "contestMainImageType");
        mSubImageType1 = getStringFromJSON(jsonContest, "contestSub1ImageType");
        mSubImageType2 = getStringFromJSON(jsonContest, "contestSub2ImageType");

        mArtworkId = getStringFromJSON(jsonContest, "artworkId");
        mSubArtworkId1 = getStringFromJSON(jsonContest, "sub1ArtworkId");
        mSubArtworkId2 = getStringFromJSON(jsonContest, "sub2ArtworkId");
        mUserId = getStringFromJSON(jsonContest, "userId");
        mUserName = getStringFromJSON(jsonContest, "userName");
        String userImageUrl = getStringFromJSON(jsonContest, "userImageUrl");
        // TextUtils.isEmpty is true for null and "", so without a user image mUserImageUrl stays
        // null instead of holding a thumbnail URL.
        if (!TextUtils.isEmpty(userImageUrl)) {
            mUserImageUrl = ImageUrl.getThumbnailUrl(userImageUrl);
        }

        String userSigUrl = null;
        // isNull is checked first so that a JSON null leaves userSigUrl null rather than being
        // read as text.
        if (!jsonContest.isNull("userSigUrl")) {
            userSigUrl = jsonContest.optString("userSigUrl");
        }
        if (!TextUtils.isEmpty(userSigUrl)) {
            // A value already ending in .png is kept unchanged; any other value is passed with the
            // .png suffix to ImageUrl.getUrl, so "sig/abc.png" is stored as is while "sig/abc" is
            // rebuilt.
            mUserSigUrl = userSigUrl.endsWith(".png") ? userSigUrl : ImageUrl.getUrl(userSigUrl, ".png");
        }

        // Counts fall back to 0 when their keys are absent.
        mArtworkCount = jsonContest.optInt("artworkCount");
        mCommentCount = jsonContest.optInt("commentCount");
        mFavoriteCount = jsonContest.optInt("favoriteCount");
        // Each flag falls back to false when its key is missing.
        mIsBlocked = jsonContest.optBoolean("isBlocked", false);
        mIsDownloadable = jsonContest.optBoolean("isDownloadable", false);
        mIsFavorite = jsonContest.optBoolean("isFavorite", false);
        mIsResolved = jsonContest.optBoolean("isResolved", false);
        // Read with plain optString, so an absent status gives "" rather than the null that
        // getStringFromJSON would give.
        mStatus = jsonContest.optString("status");
        mViewCount = jsonContest.optInt("viewCount");
        mModDate = getLongFromJSON(jsonContest, "modDate");
        mRegDate = getLongFromJSON(jsonContest, "regDate");

        // optJSONArray returns null for an absent key or a non-array value, leaving mArtworkList
        // null; each element must be a JSON object or the cast throws ClassCastException and
        // construction fails.
        JSONArray arrayArtwork = jsonContest.optJSONArray("artworkList");
        if (arrayArtwork != null) {
            mArtworkList = new ArrayList<ArtworkSimpleItem>();
            int numberOfArtworks = arrayArtwork.length();
            for (int i = 0; i < numberOfArtworks; i++) {
                ArtworkSimpleItem artworkItem = new ArtworkSimpleItem((JSONObject) arrayArtwork.get(i));
                mArtworkList.add(artworkItem);
            }
        }
    }

    /**
     * Lets Android rebuild ContestItem instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static Parcelable.Creator<ContestItem> CREATOR = new Creator<ContestItem>() {
        @Override
        public ContestItem[] newArray(int size) {
            return new ContestItem[size];
        }

        @Override
        public ContestItem createFromParcel(Parcel source) {
            return new ContestItem(source);
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read into the wrong field.
     */
    public ContestItem(Parcel in) {
        // Id and following flag come first because writeToParcel writes getId() and isFollowing()
        // before anything else; the flag travels as 1 or 0.
        super(in.readString(), in.readInt() == 1 ? true : false);

        mArtworkCount = in.readInt();
        mArtworkId = in.readString();

        // A fresh list is always allocated here, so after this constructor mArtworkList is never
        // null, unlike after the JSON constructor.
        mArtworkList = new ArrayList<ArtworkSimpleItem>();
        in.readTypedList(mArtworkList, ArtworkSimpleItem.CREATOR);

        mCommentCount = in.readInt();
        mDescription = in.readString();
        mMainImageType = in.readString();
        mMainImageFile = in.readString();
        mMainImageThumbnailUrl = in.readString();
        mMainImageSmallThumbnailUrl = in.readString();
        mImageRatio = in.readDouble();
        mSubImageType1 = in.readString();
        mSubImageUrl1 = in.readString();
        mSubImageType2 = in.readString();
        mSubImageUrl2 = in.readString();
        mTitle = in.readString();
        mEndDate = in.readLong();
        mFavoriteCount = in.readInt();
        // Each boolean was written as 1 or 0; any value other than 1 reads back as false.
        mIsBlocked = in.readInt() == 1 ? true : false;
        mIsDownloadable = in.readInt() == 1 ? true : false;
        mIsOpened = in.readInt() == 1 ? true : false;
        mIsFavorite = in.readInt() == 1 ? true : false;
        mIsResolved = in.readInt() == 1 ? true : false;
        mStatus = in.readString();
        mViewCount = in.readInt();
        mModDate = in.readLong();
        mRegDate = in.readLong();
        mStartDate = in.readLong();

        mSubArtworkId1 = in.readString();
        mSubArtworkId2 = in.readString();
        mUserId = in.readString();
        mUserImageUrl = in.readString();
        mUserName = in.readString();
        mUserSigUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeInt(isFollowing() ? 1 : 0);

        dest.writeInt(mArtworkCount);
        dest.writeString(mArtworkId);
        // Each artwork is written through its own Parcelable code and read back with
        // ArtworkSimpleItem.CREATOR.
        dest.writeTypedList(mArtworkList);

        dest.writeInt(mCommentCount);
        dest.writeString(mDescription);
        dest.writeString(mMainImageType);
        dest.writeString(mMainImageFile);
        dest.writeString(mMainImageThumbnailUrl);
        dest.writeString(mMainImageSmallThumbnailUrl);
        dest.writeDouble(mImageRatio);
        dest.writeString(mSubImageType1);
        dest.writeString(mSubImageUrl1);
        dest.writeString(mSubImageType2);
        dest.writeString(mSubImageUrl2);
        dest.writeString(mTitle);
        dest.writeLong(mEndDate);
        dest.writeInt(mFavoriteCount);
        // Flags are unboxed here, so mIsFavorite must be non-null when the item is written.
        dest.writeInt(mIsBlocked ? 1 : 0);
        dest.writeInt(mIsDownloadable ? 1 : 0);
        dest.writeInt(mIsOpened ? 1 : 0);
        dest.writeInt(mIsFavorite ? 1 : 0);
        dest.writeInt(mIsResolved ? 1 : 0);
        dest.writeString(mStatus);
        dest.writeInt(mViewCount);
        dest.writeLong(mModDate);
        dest.writeLong(mRegDate);
        dest.writeLong(mStartDate);

        dest.writeString(mSubArtworkId1);
        dest.writeString(mSubArtworkId2);
        dest.writeString(mUserId);
        dest.writeString(mUserImageUrl);
        dest.writeString(mUserName);
        dest.writeString(mUserSigUrl);
    }

    /**
     * Returns null when the key is missing or holds JSON null, otherwise optString's text; for
     * example {"userName": null} gives null while {"userName": ""} gives "".
     */
    public String getStringFromJSON(JSONObject json, String key) {
        return (json.isNull(key)) ? null : json.optString(key);
    }

    /**
     * Returns -1 when the key is missing or holds JSON null; a value that cannot be read as a
     * number gives optLong's 0. For example {"endDate": 1500} gives 1500 and {} gives -1.
     */
    public long getLongFromJSON(JSONObject json, String key) {
        return (json.isNull(key)) ? -1 : json.optLong(key);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Type getFollowingType() {
        return Type.CONTEST;
    }
}
