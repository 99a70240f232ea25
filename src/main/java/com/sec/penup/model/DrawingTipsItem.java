/*
 * Holds one drawing tip entry, built either from a server JSON object or from a Parcel, with an
 * opened flag that open and close toggle locally. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them: id, content URL, title, date, new flag, locale, opened
 * flag.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawingTipsItem extends BaseItem implements ContentsItem {

    private final String mContentUrl;
    private final String mTitle;
    private final long mDate;
    private final boolean mNew;
    private final String mLocale;
    /**
     * Not read from JSON, so items built there start closed; only the Parcel path restores it.
     */
    private boolean mIsOpened;

    /**
     * Each lookup throws JSONException when its key is missing or has an incompatible type, so one
     * absent field fails the whole item.
     */
    public DrawingTipsItem(JSONObject jsonDrawingTips) throws JSONException {
        super(jsonDrawingTips.getString("noticeId"));
        mContentUrl = jsonDrawingTips.getString("contentsUrl");
        mTitle = jsonDrawingTips.getString("title");
        mDate = jsonDrawingTips.getLong("regDate");
        mNew = jsonDrawingTips.getBoolean("isNew");
        mLocale = jsonDrawingTips.getString("locale");
    }

    public DrawingTipsItem(Parcel in) {
        super(in.readString());
        mContentUrl = in.readString();
        mTitle = in.readString();
        mDate = in.readLong();
        // Booleans travel as ints: 1 for true, anything else false.
        mNew = in.readInt() == 1;
        mLocale = in.readString();
        mIsOpened = in.readInt() == 1;
    }

    public void close() {
        mIsOpened = false;
    }

    @Override
    public String getContentsUrl() {
        return mContentUrl;
    }

    public long getDate() {
        return mDate;
    }

    public String getLocale() {
        return mLocale;
    }

    @Override
    public String getTitle() {
        return mTitle;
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

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeString(mContentUrl);
        out.writeString(mTitle);
        out.writeLong(mDate);
        out.writeInt(mNew ? 1 : 0);
        out.writeString(mLocale);
        out.writeInt(mIsOpened ? 1 : 0);
    }

    /**
     * Rebuilds items through the Parcel constructor.
     */
    public static Parcelable.Creator<DrawingTipsItem> CREATOR = new Parcelable.Creator<DrawingTipsItem>() {
        @Override
        public DrawingTipsItem createFromParcel(Parcel in) {
            return new DrawingTipsItem(in);
        }

        @Override
        public DrawingTipsItem[] newArray(int size) {
            return new DrawingTipsItem[size];
        }
    };
}
