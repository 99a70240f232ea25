/*
 * Holds an artist's full profile on top of the basic identity in ArtistSimpleItem: text fields,
 * social ids, visibility flags, seller data and many counters. An instance is built from explicit
 * values, from a JSON object whose keys are read one by one, from Gson through the SerializedName
 * keys, or from a Parcel written by writeToParcel. The JSON and Parcel paths both call the
 * superclass first, which takes the identity fields before this class reads its own. Equality and
 * hashing use the id alone, so two items with the same id are equal whatever their other fields
 * hold.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.sec.penup.controller.request.content.ImageUrl;

public class ArtistItem extends ArtistSimpleItem {

    @SerializedName("description")
    private String mDescription;
    @SerializedName("birthday")
    private String mBirthday;
    /**
     * Has no SerializedName, so Gson maps it to a key named after the field itself, while the JSON
     * constructor reads it from "home".
     */
    private String mHome;
    @SerializedName("followingCount")
    private int mFollowingCount;
    @SerializedName("favoriteCount")
    private int mFavoriteArtworkCount;
    @SerializedName("favoritedCount")
    private int mFavoritedArtworkCount;
    @SerializedName("fanbookCount")
    private int mFanbookCount;
    /**
     * The three social ids have no SerializedName; the JSON constructor reads them as numbers from
     * keys ending in Url, and 0 stands for no id, which the AsString getters turn into an empty
     * string.
     */
    private long mFacebookId;
    private long mTwitterId;
    private long mGoogleId;
    @SerializedName("isHof")
    private boolean mIsHof;
    @SerializedName("showSig")
    private boolean mShowSig;
    /**
     * Both visibility flags come from the JSON isPublic bit mask, where a set bit means hidden,
     * and isPublic() encodes them back into that mask.
     */
    private boolean mIsBirthdayPublic;
    private boolean mIsHomePublic;
    @SerializedName("postCount")
    private int mPostArtworkCount;
    @SerializedName("repostedCount")
    private int mRepostedArtworkCount;
    @SerializedName("repostCount")
    private int mRepostArtworkCount;
    @SerializedName("storyCount")
    private int mCollectionCount;
    @SerializedName("homepageUrl")
    private String mHomepageUrl;
    private boolean mIsEmailOpt;
    @SerializedName("email")
    private String mEmailId;
    @SerializedName("bgImageUrl")
    private String mCoverImageUrl;
    /**
     * No constructor and no parcel path sets this list, so it stays null until setArtworkList is
     * called.
     */
    private ArrayList<ArtworkSimpleItem> mArtworkList;
    @SerializedName("fanbookUndisclosedType")
    private String mFanbookUndisclosedType;
    @SerializedName("coverImageFileUrl")
    private String mArtworkCoverImageUrl;
    private String mSellerId;
    private boolean mIsSeller;
    /**
     * The two favorite sub-counts are filled only by the JSON constructor, from favoriteCpCount
     * and favoriteLvCount, and by the Parcel constructor.
     */
    private int mFavoriteColoringArtworkCount;
    private int mFavoriteBelteVanArtworkCount;

    public ArtistItem(String id, String userName,
                      String userImage, String userSignUrl) {
        super(id, userName, userImage, userSignUrl);
    }

    /**
     * Leaves the signature URL null, because the superclass constructor that takes a request count
     * passes no signature.
     */
    public ArtistItem(String id, String userName,
                      String userImage, int myRequestCount, int postArtworkCount, int repostArtworkCount) {
        super(id, userName, userImage, myRequestCount);
        mPostArtworkCount = postArtworkCount;
        mRepostArtworkCount = repostArtworkCount;
    }

    /**
     * Fills only the user name and editable profile values; the superclass receives null for id,
     * avatar and signature, and every counter stays 0.
     */
    protected ArtistItem(String userName, String birthday, String home, String description, String homepageUrl,
                         String email, long facebookId, long twitterId, boolean homePublic, boolean birthdayPublic,
                         boolean showSignature, boolean emailOpt) {
        super(userName);
        mBirthday = birthday;
        mHome = home;
        mDescription = description;
        mHomepageUrl = homepageUrl;
        mFacebookId = facebookId;
        mTwitterId = twitterId;
        mIsBirthdayPublic = birthdayPublic;
        mIsHomePublic = homePublic;
        mShowSig = showSignature;
        mIsEmailOpt = emailOpt;
        mEmailId = email;
    }

    /**
     * The opt getters give empty text, 0 or false for missing keys, so a JSONException can only
     * come from the superclass, which requires userId and userName.
     */
    public ArtistItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        mDescription = jsonObject.optString("description");
        mBirthday = jsonObject.optString("birthday");
        mHome = jsonObject.optString("home");
        mFanbookCount = jsonObject.optInt("fanbookCount");
        mFollowingCount = jsonObject.optInt("followingCount");
        mFavoriteArtworkCount = jsonObject.optInt("favoriteCount");
        mFavoriteColoringArtworkCount = jsonObject.optInt("favoriteCpCount");
        mFavoriteBelteVanArtworkCount = jsonObject.optInt("favoriteLvCount");
        mRepostArtworkCount = jsonObject.optInt("repostCount");
        mPostArtworkCount = jsonObject.optInt("postCount");
        mCollectionCount = jsonObject.optInt("storyCount");
        mFavoritedArtworkCount = jsonObject.optInt("favoritedCount");
        mRepostedArtworkCount = jsonObject.optInt("repostedCount");
        mTwitterId = jsonObject.optLong("twitterUrl");
        mFacebookId = jsonObject.optLong("facebookUrl");
        mGoogleId = jsonObject.optLong("googleUrl");
        mHomepageUrl = jsonObject.optString("homepageUrl");
        mFanbookUndisclosedType = jsonObject.optString("fanbookUndisclosedType");
        // Bit 0 set hides the birthday and bit 1 set hides the home; for example isPublic 2 gives
        // 2 & 1 = 0, so the birthday is public, and 2 & 2 = 2, so the home is hidden.
        int isPublic = jsonObject.optInt("isPublic");
        mIsBirthdayPublic = (isPublic & 1) == 0;
        mIsHomePublic = (isPublic & 2) == 0;
        mIsHof = jsonObject.optBoolean("isHof");
        mShowSig = jsonObject.optBoolean("showSig");
        mIsEmailOpt = jsonObject.optBoolean("isEmailOpt");
        mEmailId = jsonObject.optString("email");
        // The isNull checks keep an explicit JSON null or a missing key from being stored as text,
        // so the URL field stays null instead.
        if (!jsonObject.isNull("bgImageUrl")) {
            mCoverImageUrl = jsonObject.optString("bgImageUrl");
        }
        if (!jsonObject.isNull("coverImageFileUrl")) {
            mArtworkCoverImageUrl = jsonObject.optString("coverImageFileUrl");
        }
        mSellerId = jsonObject.optString("sellerId");
        mIsSeller = jsonObject.optBoolean("isSeller");
    }

    public int getFavoriteColoringArtworkCount() {
        return mFavoriteColoringArtworkCount;
    }

    public int getFavoriteBelteVanArtworkCount() {
        return mFavoriteBelteVanArtworkCount;
    }

    public String getArtworkCoverImageFileUrl() {
        return mArtworkCoverImageUrl;
    }

    /**
     * Derived on each call from the stored cover file URL, so it follows any later
     * setArtworkCoverImageUrl.
     */
    public String getArtworkCoverImageThumbnailUrl() {
        return ImageUrl.getThumbnailUrl(mArtworkCoverImageUrl);
    }

    public void setArtworkCoverImageUrl(String url) {
        mArtworkCoverImageUrl = url;
    }

    public ArrayList<ArtworkSimpleItem> getArtworkList() {
        return mArtworkList;
    }

    public void setArtworkList(ArrayList<ArtworkSimpleItem> artworkList) {
        mArtworkList = artworkList;
    }

    public String getBirthday() {
        return mBirthday;
    }


    public int getCollectionCount() {
        return mCollectionCount;
    }

    public String getCoverImageUrl() {
        return mCoverImageUrl;
    }

    public void setCoverImageUrl(String url) {
        mCoverImageUrl = url;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getEmailId() {
        return mEmailId;
    }

    public void setEmailId(String emailId) {
        mEmailId = emailId;
    }

    public long getFacebookId() {
        return mFacebookId;
    }

    /**
     * Maps the 0 used for no id to an empty string; for example 0 gives "" and 123 gives "123".
     */
    public String getFacebookIdAsString() {
        return mFacebookId == 0 ? "" : String.valueOf(mFacebookId);
    }

    public int getFanbookCount() {
        return mFanbookCount;
    }

    public void setFanbookCount(int count) {
        mFanbookCount = count;
    }

    public String getFanbookUndisclosedType() {
        return mFanbookUndisclosedType;
    }

    public void setFanbookUndisclosedType(String undisclosedType) {
        mFanbookUndisclosedType = undisclosedType;
    }

    public int getFavoriteArtworkCount() {
        return mFavoriteArtworkCount;
    }

    public void setFavoriteArtworkCount(int count) {
        mFavoriteArtworkCount = count;
    }

    public int getFavoritedArtworkCount() {
        return mFavoritedArtworkCount;
    }

    public int getFollowingCount() {
        return mFollowingCount;
    }

    public void setFollowingCount(int count) {
        mFollowingCount = count;
    }

    public long getGoogleId() {
        return mGoogleId;
    }

    public String getGoogleIdAsString() {
        return mGoogleId == 0 ? "" : String.valueOf(mGoogleId);
    }

    public String getHome() {
        return mHome;
    }

    public String getHomepageUrl() {
        return mHomepageUrl;
    }

    public int getPostArtworkCount() {
        return mPostArtworkCount;
    }

    public void setPostArtworkCount(int mPostArtworkCount) {
        this.mPostArtworkCount = mPostArtworkCount;
    }

    public int getRepostArtworkCount() {
        return mRepostArtworkCount;
    }

    public void setRepostArtworkCount(int mRepostArtworkCount) {
        this.mRepostArtworkCount = mRepostArtworkCount;
    }

    public int getRepostedArtworkCount() {
        return mRepostedArtworkCount;
    }

    public String getSellerId() {
        return mSellerId;
    }

    public void setSellerId(String sellerId) {
        mSellerId = sellerId;
    }

    public boolean getShowSig() {
        return mShowSig;
    }

    public void setShowSig(boolean showSig) {
        mShowSig = showSig;
    }

    public long getTwitterId() {
        return mTwitterId;
    }

    public String getTwitterIdAsString() {
        return mTwitterId == 0 ? "" : String.valueOf(mTwitterId);
    }

    public boolean isBirthdayPublic() {
        return mIsBirthdayPublic;
    }

    public boolean isEmailOpt() {
        return mIsEmailOpt;
    }

    public boolean isHof() {
        return mIsHof;
    }

    public boolean isHomePublic() {
        return mIsHomePublic;
    }

    /**
     * Rebuilds the JSON mask: a hidden home sets bit 1 and a hidden birthday sets bit 0, so a
     * hidden home with a public birthday gives (1 << 1) | 0 = 2, the same value the JSON
     * constructor decodes.
     */
    public int isPublic() {
        return (!mIsHomePublic ? 1 : 0) << 1 | (!mIsBirthdayPublic ? 1 : 0);
    }

    public boolean isSeller() {
        return mIsSeller;
    }

    public void setSeller(boolean seller) {
        mIsSeller = seller;
    }

    /**
     * Uses only the id, matching equals; a null or empty id hashes to 0, and every other id's hash
     * is multiplied by 63.
     */
    @Override
    public int hashCode() {
        return (!TextUtils.isEmpty(getId()) ? getId().hashCode() : 0) * 63;
    }

    /**
     * Compares ids with TextUtils.equals, so two items whose ids are both null are equal, and any
     * object that is not an ArtistItem, including a plain ArtistSimpleItem, is unequal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ArtistItem && TextUtils.equals(getId(), ((ArtistItem) other).getId());
    }

    /**
     * Replaces the superclass layout entirely: the first five values must stay in the order the
     * Parcel constructor hands to its superclass call, and every later value must match the read
     * order field for field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(getUserName());
        out.writeString(mAvatarId);
        out.writeString(getSignatureUrl());
        // The follower count goes out as the fifth value, and the Parcel constructor passes that
        // value as the int argument of the five-argument superclass constructor.
        out.writeInt(getFollowerCount());
        out.writeInt(mFanbookCount);
        out.writeInt(mFavoriteArtworkCount);
        out.writeInt(mFollowingCount);

        out.writeString(mDescription);
        out.writeString(mBirthday);
        out.writeString(mHome);
        out.writeInt(mRepostArtworkCount);
        out.writeInt(mPostArtworkCount);
        out.writeInt(mCollectionCount);
        out.writeInt(mFavoritedArtworkCount);
        out.writeInt(mRepostedArtworkCount);
        out.writeLong(mTwitterId);
        out.writeLong(mFacebookId);
        out.writeLong(mGoogleId);
        out.writeString(mFanbookUndisclosedType);
        out.writeString(mHomepageUrl);
        // The reposted count is written a second time here and read a second time at the matching
        // position, so both copies must be added or removed together to keep the stream aligned.
        out.writeInt(mRepostedArtworkCount);
        // Booleans travel as 1 or 0 and are read back with == 1, so any other int would read as
        // false.
        out.writeInt(mIsHomePublic ? 1 : 0);
        out.writeInt(mIsBirthdayPublic ? 1 : 0);
        out.writeInt(mIsHof ? 1 : 0);
        out.writeInt(mShowSig ? 1 : 0);
        out.writeInt(mIsEmailOpt ? 1 : 0);
        out.writeString(mEmailId);
        out.writeString(mCoverImageUrl);
        out.writeString(mArtworkCoverImageUrl);
        out.writeString(mSellerId);
        out.writeInt(mIsSeller ? 1 : 0);
        out.writeInt(mFavoriteColoringArtworkCount);
        out.writeInt(mFavoriteBelteVanArtworkCount);
    }

    /**
     * Android finds this CREATOR field to rebuild items from a Parcel, and it hands each Parcel to
     * the Parcel constructor.
     */
    public static Parcelable.Creator<ArtistItem> CREATOR = new Parcelable.Creator<ArtistItem>() {
        @Override
        public ArtistItem createFromParcel(Parcel in) {
            return new ArtistItem(in);
        }

        @Override
        public ArtistItem[] newArray(int size) {
            return new ArtistItem[size];
        }
    };

    /**
     * Java evaluates the superclass arguments left to right, so they take id, user name, avatar,
     * signature and follower count in write order; the superclass derives the avatar thumbnail
     * again and runs the signature through the .png check, which keeps a URL that already ends in
     * .png.
     */
    public ArtistItem(Parcel in) {
        super(in.readString(), in.readString(), in.readString(), in.readString(),
                in.readInt());
        mFanbookCount = in.readInt();
        mFavoriteArtworkCount = in.readInt();
        mFollowingCount = in.readInt();
        mDescription = in.readString();
        mBirthday = in.readString();
        mHome = in.readString();
        mRepostArtworkCount = in.readInt();
        mPostArtworkCount = in.readInt();
        mCollectionCount = in.readInt();
        mFavoritedArtworkCount = in.readInt();
        mRepostedArtworkCount = in.readInt();
        mTwitterId = in.readLong();
        mFacebookId = in.readLong();
        mGoogleId = in.readLong();
        mFanbookUndisclosedType = in.readString();
        mHomepageUrl = in.readString();
        mRepostedArtworkCount = in.readInt();
        mIsHomePublic = in.readInt() == 1;
        mIsBirthdayPublic = in.readInt() == 1;
        mIsHof = in.readInt() == 1;
        mShowSig = in.readInt() == 1;
        mIsEmailOpt = in.readInt() == 1;
        mEmailId = in.readString();
        mCoverImageUrl = in.readString();
        mArtworkCoverImageUrl = in.readString();
        mSellerId = in.readString();
        mIsSeller = in.readInt() == 1;
        mFavoriteColoringArtworkCount = in.readInt();
        mFavoriteBelteVanArtworkCount = in.readInt();
    }
}
