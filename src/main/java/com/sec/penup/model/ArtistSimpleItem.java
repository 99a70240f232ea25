/*
 * Holds an artist's basic identity, namely id, user name, avatar image id with its thumbnail URL,
 * and signature image URL, and supplies it for following, search results and hyperlink text. Every
 * constructor chain reaches a FollowableItem constructor, then fills the name and, when the values
 * are present, derives the avatar thumbnail through ImageUrl and makes the signature URL end in
 * .png. Objects come from explicit values, from JSON, from Gson through the SerializedName keys,
 * or from a Parcel whose read order mirrors writeToParcel.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import com.sec.penup.controller.request.content.ImageUrl;

public class ArtistSimpleItem extends FollowableItem implements ISearch, HyperLinkable {

    @SerializedName("userName")
    private final String mUserName;
    /**
     * Gson accepts the avatar under any of the keys mAvatarId, userImage or userImageUrl.
     */
    @SerializedName(value = "mAvatarId", alternate = {"userImage", "userImageUrl"})
    protected String mAvatarId;
    /**
     * Cached form of mAvatarId, filled at construction or lazily by getAvatarThumbnailUrl.
     */
    private String mAvatarThumbnailUrl;
    protected String mSignatureUrl;
    /**
     * Name text set for search highlighting; while it is null, the plain user name is shown
     * instead.
     */
    private String mHighlightName;

    public ArtistSimpleItem(String id, String userName, String userImage, String userSignUrl) {
        this(id, userName, userImage, userSignUrl, 0);
    }

    /**
     * An empty or null image leaves both avatar fields null, so a thumbnail is only derived from a
     * real id.
     */
    public ArtistSimpleItem(String id, String userName, String userImage, String signatureUrl,
                            int myRequestCount) {
        super(id, false, myRequestCount);
        mUserName = userName;
        if (!TextUtils.isEmpty(userImage)) {
            mAvatarId = userImage;
            mAvatarThumbnailUrl = ImageUrl.getThumbnailUrl(mAvatarId);
        }
        // A signature URL is stored with ".png", which is appended when it is missing.
        if (!TextUtils.isEmpty(signatureUrl)) {
            if (!signatureUrl.endsWith(".png")) {
                mSignatureUrl = ImageUrl.getUrl(signatureUrl, ".png");
            } else {
                mSignatureUrl = signatureUrl;
            }
        }
    }

    protected ArtistSimpleItem(String userName) {
        this(null, userName, null, null, 0);
    }

    public ArtistSimpleItem(String id, String userName) {
        this(id, userName, null, null);
    }

    public ArtistSimpleItem(String id, String userName, String userImage) {
        this(id, userName, userImage, null);
    }

    public ArtistSimpleItem(String id, String userName, String userImage, int requestCount) {
        this(id, userName, userImage, null, requestCount);
    }


    /**
     * userId and userName are read with getString and throw JSONException when absent, and
     * userImageUrl wins over userImage when both are present.
     */
    public ArtistSimpleItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject.getString("userId"), jsonObject.optBoolean("isFollowing"),
                jsonObject.optBoolean("isFollowingBack"), jsonObject.optInt("followerCount"));
        mUserName = jsonObject.getString("userName");
        if (!jsonObject.isNull("userImageUrl")) {
            mAvatarId = jsonObject.getString("userImageUrl");
        } else if (!jsonObject.isNull("userImage")) {
            mAvatarId = jsonObject.getString("userImage");
        }
        if (!TextUtils.isEmpty(mAvatarId)) {
            mAvatarThumbnailUrl = ImageUrl.getThumbnailUrl(mAvatarId);
        }

        // A JSON null or a missing key yields null, and empty text also leaves the field null; for
        // example "abc" becomes the ImageUrl form with .png, while "abc.png" is kept as it is.
        String signatureUri = jsonObject.isNull("userSignUrl") ? null : jsonObject
                .optString("userSignUrl");

        if (null != signatureUri) {
            if (!TextUtils.isEmpty(signatureUri)) {
                if (!signatureUri.endsWith(".png")) {
                    mSignatureUrl = ImageUrl.getUrl(signatureUri,
                            ".png");
                } else {
                    mSignatureUrl = signatureUri;
                }
            }
        }

    }

    @Override
    public String getName() {
        return mUserName;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getAvatarId() {
        return mAvatarId;
    }

    public void setAvatarId(String avatarId) {
        mAvatarId = avatarId;
    }

    /**
     * Computed only while the cache is null, so a thumbnail derived earlier is still returned
     * after setAvatarId changes the id.
     */
    public String getAvatarThumbnailUrl() {
        if ((null == mAvatarThumbnailUrl) && !TextUtils.isEmpty(mAvatarId)) {
            mAvatarThumbnailUrl = ImageUrl.getThumbnailUrl(mAvatarId);
        }
        return mAvatarThumbnailUrl;
    }

    public String getSignatureUrl() {
        return mSignatureUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five strings that the Parcel constructor must read in this same order; no superclass
     * state except the id is written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mUserName);
        out.writeString(mAvatarId);
        out.writeString(mAvatarThumbnailUrl);
        out.writeString(mSignatureUrl);
    }

    public static Parcelable.Creator<ArtistSimpleItem> CREATOR = new Parcelable.Creator<ArtistSimpleItem>() {
        @Override
        public ArtistSimpleItem createFromParcel(Parcel in) {
            return new ArtistSimpleItem(in);
        }

        @Override
        public ArtistSimpleItem[] newArray(int size) {
            return new ArtistSimpleItem[size];
        }
    };

    @Override
    public ISearch.Type getSearchType() {
        return ISearch.Type.ARTIST;
    }

    @Override
    public int getHitCount() {
        return 0;
    }

    @Override
    public String getHyperLinkText() {
        return mUserName;
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Reads the id first so it can go to the superclass, then the other strings in write order;
     * whenever the avatar id is non-empty, the thumbnail read from the parcel is replaced by a
     * fresh derivation.
     */
    public ArtistSimpleItem(Parcel in) {
        super(in.readString(), false);
        mUserName = in.readString();
        mAvatarId = in.readString();
        mAvatarThumbnailUrl = in.readString();
        if (!TextUtils.isEmpty(mAvatarId)) {
            mAvatarThumbnailUrl = ImageUrl.getThumbnailUrl(mAvatarId);
        }
        mSignatureUrl = in.readString();
    }

    @Override
    public FollowableItem.Type getFollowingType() {
        return FollowableItem.Type.ARTIST;
    }

    public void setHighlightingName(String highlightingName) {
        mHighlightName = highlightingName;
    }

    /**
     * Falls back to the user name until setHighlightingName supplies a value.
     */
    @Override
    public String getHighlightedName() {
        return mHighlightName == null ? mUserName : mHighlightName;
    }

    public void setSignatureUrl(String signatureUrl) {
        mSignatureUrl = signatureUrl;
    }
}
