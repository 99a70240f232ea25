/*
 * Holds one notice entry, built from explicit values, from a JSON object, or from a Parcel. Apart
 * from mIsOpened, every field is final and set once by a constructor. open and close toggle
 * mIsOpened as local state, and that state is carried through a parcel round trip. The Parcel
 * constructor and writeToParcel share one field order, with the id first.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem extends BaseItem implements ContentsItem {
    public static Parcelable.Creator<NoticeItem> CREATOR = new Parcelable.Creator<NoticeItem>() {
        @Override
        public NoticeItem createFromParcel(Parcel source) {
            return new NoticeItem(source);
        }

        @Override
        public NoticeItem[] newArray(int size) {
            return new NoticeItem[size];
        }
    };

    private final String mContentUrl;
    private final String mTitle;
    private final long mDate;
    private final boolean mNew;
    private final String mLocale;
    private final String mPrefix;
    private final String mImageUrl;
    private final boolean mIsLatestChallenge;
    private boolean mIsOpened;

    /**
     * Fixes locale "en_US", prefix "not" (so isNoticeContent returns true), isNew false and an
     * empty image URL; mIsOpened starts false.
     */
    public NoticeItem(String id, String contentsUrl, String title, long date, boolean latestChallenge) {
        super(id);
        mContentUrl = contentsUrl;
        mTitle = title;
        mDate = date;
        mNew = false;
        mLocale = "en_US";
        mPrefix = "not";
        mImageUrl = "";
        mIsLatestChallenge = latestChallenge;
    }

    /**
     * The opt getters never throw on a missing key: strings become "", the date 0 and the flags
     * false, so a sparse object still builds.
     */
    public NoticeItem(JSONObject jsonObject) throws JSONException {
        super(jsonObject.optString("noticeId"));
        mContentUrl = jsonObject.optString("contentsUrl");
        mTitle = jsonObject.optString("title");
        mDate = jsonObject.optLong("startDate");
        mNew = jsonObject.optBoolean("isNew");
        mLocale = jsonObject.optString("locale");
        mPrefix = jsonObject.optString("prefix");
        mImageUrl = jsonObject.optString("imageUrl");
        mIsLatestChallenge = jsonObject.optBoolean("isLinkStart");
    }

    /**
     * mIsOpened sits between locale and prefix in the stream; moving it here or in writeToParcel
     * alone would shift every later field.
     */
    public NoticeItem(Parcel in) {
        super(in.readString());
        mContentUrl = in.readString();
        mTitle = in.readString();
        mDate = in.readLong();
        mNew = in.readInt() == 1;
        mLocale = in.readString();
        mIsOpened = in.readInt() == 1;
        mPrefix = in.readString();
        mImageUrl = in.readString();
        mIsLatestChallenge = in.readInt() == 1;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getContentsUrl() {
        return mContentUrl;
    }

    public long getDate() {
        return mDate;
    }

    public boolean isNew() {
        return mNew;
    }

    public boolean isOpened() {
        return mIsOpened;
    }

    public void open() {
        mIsOpened = true;
    }

    public void close() {
        mIsOpened = false;
    }

    public String getLocale() {
        return mLocale;
    }

    /**
     * Case-insensitive match against "not"; a null prefix gives false, so the boxed result is
     * never null.
     */
    public Boolean isNoticeContent() {
        return "not".equalsIgnoreCase(mPrefix);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean isLatestChallenge() {
        return mIsLatestChallenge;
    }

    /**
     * Writes the id itself as the first value, which the Parcel constructor hands to super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(mContentUrl);
        dest.writeString(mTitle);
        dest.writeLong(mDate);
        dest.writeInt(mNew ? 1 : 0);
        dest.writeString(mLocale);
        dest.writeInt(mIsOpened ? 1 : 0);
        dest.writeString(mPrefix);
        dest.writeString(mImageUrl);
        dest.writeInt(mIsLatestChallenge ? 1 : 0);
    }
}
