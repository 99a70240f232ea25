/*
 * Represents a comment on an artwork, parsed from server JSON or a Parcel. It carries the text, an
 * optional image, favourite and flag state, a reply count, the first reply, and whether the
 * comment was deleted or blocked. Only the comment text is required in JSON; other keys use opt
 * calls and default to empty text, zero or false. The Parcel constructor reads fields in the order
 * writeToParcel writes them, after the superclass part. Equality and hash code go by id, using the
 * activity id when both ids are empty.
 */
package com.sec.penup.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends ArtworkSocialItem {

    public static Parcelable.Creator<CommentItem> CREATOR = new Parcelable.Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(final Parcel in) {
            return new CommentItem(in);
        }

        @Override
        public CommentItem[] newArray(final int size) {
            return new CommentItem[size];
        }
    };

    /**
     * Defaults to COMMENT; setActivityType can replace it, and getActivityType returns whatever
     * was last set.
     */
    protected IActivity.Type mActivityType = IActivity.Type.COMMENT;
    private String mComment;
    private String mActivityId;
    private String mCommentImageUrl;
    private boolean mIsFlagged;
    private boolean mIsFavorite;
    private int mFavoriteCount;
    private boolean mIsReply;
    private int mReplyCount;
    private ReplyItem mFirstReply;
    private boolean mIsDeleted;
    private boolean mIsBlocked;
    private boolean mIsFromActivity;
    private boolean mIsUserFlagged;

    /**
     * Upper limit for getFavoriteCountDisplayText, so any larger count shows as 9999.
     */
    private static final int MAX_FAVORITE_COUNT_DISPLAYABLE = 9999;

    public CommentItem(final JSONObject jsonObject) throws JSONException {
        // A missing commentId gives an empty id, which equals and hashCode handle as a special
        // case.
        super(jsonObject.optString("commentId"), jsonObject);
        mComment = jsonObject.getString("comment");
        mIsFlagged = jsonObject.optBoolean("flagged");
        mActivityId = jsonObject.optString("activityId");
        mCommentImageUrl = jsonObject.optString("commentImageUrl");
        mIsFavorite = jsonObject.optBoolean("isFavorite");
        mFavoriteCount = jsonObject.optInt("favoriteCount");
        mIsUserFlagged = jsonObject.optBoolean("userFlagged");
        mReplyCount = jsonObject.optInt("replyCount");
        JSONObject replyActivityJsonObject = jsonObject.optJSONObject("replyActivityVO");
        // replyActivityVO holds the first reply; without it the first reply stays null.
        mFirstReply = replyActivityJsonObject != null ? new ReplyItem(replyActivityJsonObject) : null;
        mIsDeleted = jsonObject.optBoolean("isDeleted");
        mIsBlocked = jsonObject.optBoolean("isBlocked");
        mIsFromActivity = jsonObject.optBoolean("isFromActivity");
    }

    /**
     * isReply is set after the JSON constructor has run; the one-argument form leaves it false.
     */
    public CommentItem(final JSONObject jsonObject, boolean isReply) throws JSONException {
        this(jsonObject);
        mIsReply = isReply;
    }

    public CommentItem(final Parcel in) {
        super(in);
        mComment = in.readString();
        mActivityId = in.readString();
        mCommentImageUrl = in.readString();
        // The favourite count comes before the favourite and flagged booleans, as in
        // writeToParcel. Swapping the order on either side would misread every later field.
        mFavoriteCount = in.readInt();
        // Goes through the setters, which only assign the fields.
        setFavorite(in.readInt() == 1);
        setFlagged(in.readInt() == 1);
        mReplyCount = in.readInt();
        mFirstReply = in.readParcelable(ReplyItem.class.getClassLoader());
        mIsDeleted = in.readInt() == 1;
        mIsBlocked = in.readInt() == 1;
        mIsUserFlagged = in.readInt() == 1;
        mIsFromActivity = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mComment);
        dest.writeString(mActivityId);
        dest.writeString(mCommentImageUrl);
        dest.writeInt(mFavoriteCount);
        dest.writeInt(isFavorite() ? 1 : 0);
        dest.writeInt(isFlagged() ? 1 : 0);
        dest.writeInt(mReplyCount);
        dest.writeParcelable(mFirstReply, flags);
        dest.writeInt(mIsDeleted ? 1 : 0);
        dest.writeInt(mIsBlocked ? 1 : 0);
        dest.writeInt(mIsUserFlagged ? 1 : 0);
        dest.writeInt(mIsFromActivity ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isReply() {
        return mIsReply;
    }

    public void setReply(boolean isReply) {
        mIsReply = isReply;
    }

    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public String getText() {
        return mComment;
    }

    public String getCommentImageUrl() {
        return mCommentImageUrl;
    }

    public boolean isFlagged() {
        return mIsFlagged;
    }

    public void setFlagged(boolean isFlagged) {
        this.mIsFlagged = isFlagged;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    public int getFavoriteCount() {
        return mFavoriteCount;
    }

    public void setFavoriteCount(int count) {
        this.mFavoriteCount = count;
    }

    public int getReplyCount() {
        return mReplyCount;
    }

    public void setReplyCount(int replyCount) {
        mReplyCount = replyCount;
    }

    public ReplyItem getFirstReply() {
        return mFirstReply;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public boolean isBlocked() {
        return mIsBlocked;
    }

    public boolean isFromActivity() {
        return mIsFromActivity;
    }

    public boolean isUserFlagged() {
        return mIsUserFlagged;
    }

    public String getFavoriteCountDisplayText() {
        // Example: a count of 12345 gives "9999", and a count of 42 gives "42".
        return String.valueOf(Math.min(mFavoriteCount, MAX_FAVORITE_COUNT_DISPLAYABLE));
    }

    public void setComment(String comment) {
        this.mComment = comment;
    }

    @Override
    public IActivity.Type getActivityType() {
        return mActivityType;
    }

    public void setActivityType(IActivity.Type activityType) {
        mActivityType = activityType;
    }

    /**
     * When both items' ids are empty, equality falls back to the activity id. getId() must be
     * non-null here or the isEmpty call throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CommentItem)) {
            return false;
        }

        CommentItem target = (CommentItem) o;
        if (this.getId().isEmpty() && TextUtils.isEmpty(target.getId())) {
            return Objects.equals(this.getActivityId(), target.getActivityId());
        }
        return Objects.equals(this.getId(), target.getId());
    }

    @Override
    public int hashCode() {
        // Null or empty ids hash to 0, so two comments that fall back to activity-id equality also
        // share a hash, which keeps hashCode consistent with equals. An id whose hash is 2 gives
        // 126.
        int natural = (TextUtils.isEmpty(getId())) ? 0 : getId().hashCode();
        return natural * 63;
    }
}
