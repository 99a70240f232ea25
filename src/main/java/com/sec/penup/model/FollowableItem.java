/*
 * Base for items a user can follow, tracking follow state, follower count and follow-back flag,
 * while subtypes supply their kind and display name. The Gson annotations map the isFollowing,
 * followerCount and isFollowingBack JSON keys onto the fields.
 */
package com.sec.penup.model;

import com.google.gson.annotations.SerializedName;

public abstract class FollowableItem extends BaseItem {

    public enum Type {
        ARTIST, TAG, CONTEST, COLLECTION
    }

    @SerializedName("isFollowing")
    private boolean mIsFollowing;

    @SerializedName("followerCount")
    private int mFollowerCount;

    @SerializedName("isFollowingBack")
    private boolean mIsFollowingBack;

    public FollowableItem(String id, boolean isFollowing) {
        this(id, isFollowing, 0);
    }

    public FollowableItem(String id, boolean isFollowing, int followerCount) {
        super(id);
        mIsFollowing = isFollowing;
        mFollowerCount = followerCount;
    }

    /**
     * Chains through the three-argument constructor, so the follow-back flag is the only field set
     * here; the shorter constructors leave it false.
     */
    public FollowableItem(String id, boolean isFollowing, boolean isFollowingBack, int followerCount) {
        this(id, isFollowing, followerCount);
        mIsFollowingBack = isFollowingBack;
    }

    public int getFollowerCount() {
        return mFollowerCount;
    }

    public abstract Type getFollowingType();

    public abstract String getName();

    public boolean isFollowing() {
        return mIsFollowing;
    }

    /**
     * True when this one follows the signed-in user back.
     */
    public boolean isFollowingBack() {
        return mIsFollowingBack;
    }

    /**
     * Changes the count only when the state flips. For example, with 10 followers and not
     * following, setFollowing(true) gives 11, and a repeat call with the same value changes
     * nothing.
     */
    public void setFollowing(boolean isFollow) {
        if (mIsFollowing != isFollow) {
            mIsFollowing = isFollow;
            mFollowerCount += isFollow ? 1 : -1;
        }
    }

}
