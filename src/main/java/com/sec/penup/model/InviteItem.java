/*
 * Extends ArtistItem with the social-network details of an invitation entry: network type, name,
 * id, thumbnail and an invited flag, all carried across a Parcel. Equality and hashing come from
 * ArtistItem alone.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteItem extends ArtistItem {

    /**
     * Rebuilds items through the Parcel constructor, so the read order there must match
     * writeToParcel.
     */
    public static Parcelable.Creator<InviteItem> CREATOR = new Parcelable.Creator<InviteItem>() {
        @Override
        public InviteItem createFromParcel(Parcel source) {
            return new InviteItem(source);
        }

        @Override
        public InviteItem[] newArray(int size) {
            return new InviteItem[size];
        }
    };
    private String mSnsType;
    private String mSnsName;
    private boolean mIsInvited;
    private String mThumbnail;
    private String mSnsId;

    /**
     * Passes null for all four ArtistItem fields, and callers fill the SNS fields through the
     * setters.
     */
    public InviteItem() {
        super(null, null, null, null);
    }

    protected InviteItem(String id, String email, String name, String avatar) {
        super(id, email, name, avatar);
    }

    /**
     * Reads ArtistItem's fields first, then the five SNS fields in the order writeToParcel writes
     * them. The invited flag is true only for a stored 1.
     */
    public InviteItem(Parcel in) {
        super(in);
        mSnsId = in.readString();
        mSnsType = in.readString();
        mSnsName = in.readString();
        mIsInvited = in.readInt() == 1;
        mThumbnail = in.readString();
    }

    public String getSnsType() {
        return mSnsType;
    }

    public void setSnsType(String snsType) {
        this.mSnsType = snsType;
    }

    public String getSnsId() {
        return mSnsId;
    }

    public void setSnsId(String snsId) {
        this.mSnsId = snsId;
    }

    public String getSnsName() {
        return mSnsName;
    }

    public void setSnsName(String snsName) {
        this.mSnsName = snsName;
    }

    public boolean isIsInvited() {
        return mIsInvited;
    }

    public void setIsInvited(boolean isInvited) {
        this.mIsInvited = isInvited;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    /**
     * The flag is written as 1 or 0 because the constructor reads it back with readInt.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(mSnsId);
        parcel.writeString(mSnsType);
        parcel.writeString(mSnsName);
        parcel.writeInt(mIsInvited ? 1 : 0);
        parcel.writeString(mThumbnail);
    }

    /**
     * Only ArtistItem's fields count, so two items that differ only in SNS fields are equal and
     * share a hash.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }
}
