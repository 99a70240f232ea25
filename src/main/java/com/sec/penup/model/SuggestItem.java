/*
 * Adds social-network suggestion data to ArtistItem: an id, type, avatar, name and a numeric
 * follow flag. An item is built from a Parcel, a JSON object or explicit values, and each source
 * fills a different set of fields. JSON sets only the id (from "targetId") and the type, the value
 * constructor sets the id, type and name, and only the Parcel restores all five. Equality and
 * hashing are those of ArtistItem.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestItem extends ArtistItem implements Parcelable {
    public static Creator<SuggestItem> CREATOR = new Creator<SuggestItem>() {
        @Override
        public SuggestItem createFromParcel(Parcel source) {
            return new SuggestItem(source);
        }

        @Override
        public SuggestItem[] newArray(int size) {
            return new SuggestItem[size];
        }
    };
    private String mSnsAvatar;
    private String mSnsId;
    private String mSnsName;
    private String mSnsType;
    private int mIsFollow;

    /**
     * Reads the SNS fields after ArtistItem's, in the order writeToParcel writes them: id, type,
     * avatar, name, follow flag.
     */
    public SuggestItem(Parcel in) {
        super(in);
        mSnsId = in.readString();
        mSnsType = in.readString();
        mSnsAvatar = in.readString();
        mSnsName = in.readString();
        mIsFollow = in.readInt();
    }

    /**
     * optString gives an empty string for a missing key, so an absent "targetId" or "snsType"
     * never leaves these fields null.
     */
    public SuggestItem(JSONObject o) throws JSONException {
        super(o);
        mSnsId = o.optString("targetId");
        mSnsType = o.optString("snsType");
    }

    /**
     * The avatar and follow flag are not set here, so mIsFollow keeps its default of 0.
     */
    public SuggestItem(String artistId, String penName, String thumbnail, int followerCount, int followingCount, int followStatus, String snsId, String snsName, String snsType) {
        super(artistId, penName, thumbnail, followerCount, followingCount, followStatus);
        setSnsId(snsId);
        setSnsType(snsType);
        setSnsName(snsName);
    }

    public String getSnsId() {
        return mSnsId;
    }

    public void setSnsId(String snsId) {
        this.mSnsId = snsId;
    }

    public String getSnsType() {
        return mSnsType;
    }

    public void setSnsType(String snsType) {
        this.mSnsType = snsType;
    }

    public String getSnsAvatar() {
        return mSnsAvatar;
    }

    public void setSnsAvatar(String snsAvatar) {
        this.mSnsAvatar = snsAvatar;
    }

    public String getSnsName() {
        return mSnsName;
    }

    public void setSnsName(String snsName) {
        this.mSnsName = snsName;
    }

    public int getIsFollow() {
        return mIsFollow;
    }

    /**
     * Keeps ArtistItem's following state in step with the flag: 1 marks following, and any other
     * value (for example 0 or 2) marks not following. The raw number is stored unchanged.
     */
    public void setIsFollow(int isFollow) {
        setFollowing(isFollow == 1);
        this.mIsFollow = isFollow;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(getSnsId());
        parcel.writeString(getSnsType());
        parcel.writeString(getSnsAvatar());
        parcel.writeString(getSnsName());
        parcel.writeInt(getIsFollow());
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
