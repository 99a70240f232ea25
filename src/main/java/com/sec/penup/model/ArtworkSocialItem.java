/*
 * Holds one social activity entry about an artwork: who acted, on which artwork and when. It can
 * be built empty, from a server JSON object or from a Parcel, and subclasses supply the display
 * text through getText. The JSON constructor tolerates missing keys. The Parcel constructor and
 * writeToParcel must keep the same field order, with the id first, because Parcel values are read
 * back strictly by position.
 */
package com.sec.penup.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArtworkSocialItem extends BaseItem implements IActivity {
    private final long mDate;
    private final String mPageId;
    private final String mMentionedUserId;
    private final ArtistSimpleItem mArtist;
    private ArtworkSimpleItem mArtwork;
    private String mArtistId;
    private String mFanbookUserName;

    /**
     * Placeholder entry with an empty id, a zero date and every reference field null, so callers
     * must expect null from getArtist and getArtwork.
     */
    public ArtworkSocialItem() {
        super("");
        mDate = 0;
        mArtist = null;
        mArtwork = null;
        mArtistId = null;
        mPageId = null;
        mMentionedUserId = null;
        mFanbookUserName = null;
    }

    /**
     * Reads the id first, then date, artist, artwork, artist id, page id, mentioned user id and
     * fanbook user name, matching the write order below.
     */
    protected ArtworkSocialItem(Parcel in) {
        super(in.readString());
        mDate = in.readLong();
        mArtist = in.readParcelable(ArtistSimpleItem.class.getClassLoader());
        mArtwork = in.readParcelable(ArtworkSimpleItem.class.getClassLoader());
        mArtistId = in.readString();
        mPageId = in.readString();
        mMentionedUserId = in.readString();
        mFanbookUserName = in.readString();
    }

    public ArtworkSocialItem(String id, JSONObject jObj) throws JSONException {
        super(id);
        // optLong yields 0 when regDate is absent or not numeric, so a date of 0 means no date was
        // sent.
        mDate = jObj.optLong("regDate");
        JSONObject jCreator = jObj.optJSONObject("creator");
        // When there is no nested creator object, the artist fields are read from the top-level
        // object itself.
        if (jCreator == null) {
            mArtist = new ArtistSimpleItem(jObj);
        } else {
            mArtist = new ArtistSimpleItem(jCreator);
        }

        // A missing or non-object artwork value leaves the artwork null rather than throwing.
        JSONObject jArtwork = jObj.optJSONObject("artwork");
        if (jArtwork == null) {
            mArtwork = null;
        } else {
            mArtwork = new ArtworkSimpleItem(jArtwork);
        }

        // optString returns an empty string rather than null for missing keys, so these four
        // fields are non-null after JSON parsing.
        mArtistId = jObj.optString("artistId");
        mPageId = jObj.optString("pageId");
        mMentionedUserId = jObj.optString("mentionedUserId");
        mFanbookUserName = jObj.optString("artistName");
    }

    @Override
    public ArtistSimpleItem getArtist() {
        return mArtist;
    }

    public String getArtistId() {
        return mArtistId;
    }

    public void setArtistId(String artistId) {
        mArtistId = artistId;
    }

    public void setArtwork(ArtworkSimpleItem artwork) {
        mArtwork = artwork;
    }

    @Override
    public ArtworkSimpleItem getArtwork() {
        return mArtwork;
    }

    @Override
    public long getDate() {
        return mDate;
    }

    @Override
    public abstract String getText();

    public String getPageId() {
        return mPageId;
    }

    public String getFanbookUserName() {
        return mFanbookUserName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getId());
        out.writeLong(mDate);
        // writeParcelable accepts null and readParcelable then returns null, so a missing artist
        // or artwork survives the round trip as null.
        out.writeParcelable(mArtist, flags);
        out.writeParcelable(mArtwork, flags);
        out.writeString(mArtistId);
        out.writeString(mPageId);
        out.writeString(mMentionedUserId);
        out.writeString(mFanbookUserName);
    }
}
