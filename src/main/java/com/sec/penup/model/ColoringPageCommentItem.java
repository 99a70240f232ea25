/*
 * Parcelable model of a comment item that is created from a server JSON object or restored from a
 * Parcel. The JSON constructor uses commentId as the base item's id, reads the comment fields, and
 * takes a file URL from an optional nested coloringPage object. The Parcel constructor and
 * writeToParcel share one field order after the superclass data, with the two flags encoded as 1
 * or 0 ints.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ColoringPageCommentItem extends ArtworkSocialItem implements Parcelable {

    /**
     * Android calls this to recreate items from a Parcel; newArray returns a typed array of nulls.
     */
    public static Creator<ColoringPageCommentItem> CREATOR = new Creator<ColoringPageCommentItem>() {
        @Override
        public ColoringPageCommentItem createFromParcel(final Parcel in) {
            return new ColoringPageCommentItem(in);
        }

        @Override
        public ColoringPageCommentItem[] newArray(final int size) {
            return new ColoringPageCommentItem[size];
        }
    };
    /**
     * Not written to the parcel, so a restored copy has it null. It is also null when the JSON
     * lacks a coloringPage object.
     */
    public String mFileUrl;
    private String mComment;
    private String mActivityId;
    private String mCommentImageUrl;
    private int mFavoriteCount;
    private boolean mIsFavorite;
    private boolean mIsFlagged;

    /**
     * Field order must match writeToParcel exactly, or every later value is read into the wrong
     * field.
     */
    public ColoringPageCommentItem(final Parcel in) {
        super(in);
        mComment = in.readString();
        mActivityId = in.readString();
        mCommentImageUrl = in.readString();
        mFavoriteCount = in.readInt();
        setFavorite(in.readInt() == 1);
        setFlagged(in.readInt() == 1);
    }

    /**
     * A missing "comment" throws JSONException. Other absent keys fall back to "", false or 0, for
     * example a missing favoriteCount gives 0.
     */
    public ColoringPageCommentItem(final JSONObject json) throws JSONException {
        super(json.optString("commentId"), json);
        mComment = json.getString("comment");
        mIsFlagged = json.optBoolean("flagged");
        mActivityId = json.optString("activityId");
        mCommentImageUrl = json.optString("commentImageUrl");
        mIsFavorite = json.optBoolean("isFavorite");
        mFavoriteCount = json.optInt("favoriteCount");

        // An absent coloringPage leaves mFileUrl null; a coloringPage without fileUrl sets it to
        // "".
        JSONObject object = json.optJSONObject("coloringPage");
        if (object != null) {
            mFileUrl = object.optString("fileUrl");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An empty id switches matching to the activity id; non-ColoringPageCommentItem arguments go
     * to the superclass equals.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof ColoringPageCommentItem) {
            if (getId().isEmpty()) {
                return this.getActivityId().equals(
                        ((ColoringPageCommentItem) obj).getActivityId());
            } else {
                return this.getId().equals(((ColoringPageCommentItem) obj).getId());
            }
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public IActivity.Type getActivityType() {
        return IActivity.Type.COMMENT;
    }

    public String getCommentImageUrl() {
        return mCommentImageUrl;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    @Override
    public String getText() {
        return mComment;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public boolean isFlagged() {
        return mIsFlagged;
    }

    public void setActivityId(final String mActivityItemId) {
        this.mActivityId = mActivityItemId;
    }

    public void setComment(final String comment) {
        mComment = comment;
    }

    public void setCommentImageUrl(final String commentImageUrl) {
        mCommentImageUrl = commentImageUrl;
    }

    public void setFavorite(final boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public void setFavoriteCount(final int count) {
        mFavoriteCount = count;
    }

    public void setFlagged(final boolean isFlagged) {
        mIsFlagged = isFlagged;
    }

    /**
     * The superclass data goes first, matching the super(in) call in the Parcel constructor.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mComment);
        dest.writeString(mActivityId);
        dest.writeString(mCommentImageUrl);
        dest.writeInt(mFavoriteCount);
        // The boolean flags are stored as ints, 1 for true and 0 for false.
        dest.writeInt(isFavorite() ? 1 : 0);
        dest.writeInt(isFlagged() ? 1 : 0);
    }
}
