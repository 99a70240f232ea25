/*
 * Holds one hall of fame entry: its artist, a discovery image, a banner in two sizes, a publish
 * date and a checked flag that JSON never sets. It is built from server JSON or a Parcel. The
 * Parcel carries the already converted thumbnail URLs, so restoring does not run ImageUrl again.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.penup.controller.request.content.ImageUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class HallOfFameSimpleItem extends BaseItem {

    private final ArtistSimpleItem mArtist;
    private final String mDiscoveryUrl;
    private final String mBannerUrl;
    private final String mSmallBannerUrl;
    private boolean mIsChecked;
    private long mPublishDate;

    public static final Parcelable.Creator<HallOfFameSimpleItem> CREATOR = new Parcelable.Creator<HallOfFameSimpleItem>() {
        public HallOfFameSimpleItem createFromParcel(Parcel in) {
            return new HallOfFameSimpleItem(in);
        }

        public HallOfFameSimpleItem[] newArray(int size) {
            return new HallOfFameSimpleItem[size];
        }
    };

    public HallOfFameSimpleItem(JSONObject json) throws JSONException {
        super(json.getString("hofId"));
        // The artist is read from the same flat object that holds the entry's own fields.
        mArtist = new ArtistSimpleItem(json);
        mDiscoveryUrl = ImageUrl.getThumbnailUrl(json.getString("discoveryUrl"));
        // One banner image URL feeds both sizes, producing a regular and a small thumbnail.
        String imageUrl = json.getString("bannerImageUrl");
        mBannerUrl = ImageUrl.getThumbnailUrl(imageUrl);
        mSmallBannerUrl = ImageUrl.getSmallThumbnailUrl(imageUrl);
        // publishDate is optional: when the key is missing or holds JSON null, the field stays 0
        // and getPublishDate returns 0.
        if (!json.isNull("publishDate"))
            mPublishDate = json.getLong("publishDate");
    }

    /**
     * Reads BaseItem's fields first, then the rest in the order writeToParcel writes them. The
     * checked flag travels as a byte, where any nonzero value means true.
     */
    protected HallOfFameSimpleItem(Parcel in) {
        super(in);
        mArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mDiscoveryUrl = in.readString();
        mBannerUrl = in.readString();
        mSmallBannerUrl = in.readString();
        mIsChecked = in.readByte() != 0;
        mPublishDate = in.readLong();
    }

    public ArtistSimpleItem getArtist() {
        return mArtist;
    }

    public String getDiscoveryUrl() {
        return mDiscoveryUrl;
    }

    public String getBannerUrl() {
        return mBannerUrl;
    }

    public String getSmallBannerUrl() {
        return mSmallBannerUrl;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * The only way to change the checked flag, which starts false for JSON-built items and
     * survives a Parcel round trip.
     */
    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    public long getPublishDate() {
        return mPublishDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mArtist, flags);
        dest.writeString(mDiscoveryUrl);
        dest.writeString(mBannerUrl);
        dest.writeString(mSmallBannerUrl);
        dest.writeByte((byte) (mIsChecked ? 1 : 0));
        dest.writeLong(mPublishDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
