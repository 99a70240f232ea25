/*
 * Holds the follow state shared by items that can be followed, and keeps the follower count in
 * step with that state. Subclasses supply a name and whether the item is an artist or a tag.
 */
package com.sec.penup.model

import com.google.gson.annotations.SerializedName

abstract class FollowableItem @JvmOverloads constructor(id: String?, isFollowing: Boolean, isFollowingBack: Boolean, followerCount: Int = 0) : BaseItem(id) {
    @SerializedName("isFollowing")
    private var mIsFollowing = isFollowing
    @SerializedName("isFollowingBack")
    val isFollowingBack = isFollowingBack
    @SerializedName("followerCount")
    var followerCount = 0

    abstract val name: String?

    // Changing the follow state also adjusts the follower count by one.
    var isFollowing: Boolean
        get() = mIsFollowing
        set(isFollowing) {
            // Only a real change moves the count, so setting true twice adds just one.
            if (mIsFollowing != isFollowing) {
                mIsFollowing = isFollowing
                followerCount = followerCount + (if (isFollowing) 1 else -1)
            }
        }

    abstract val followingType: Type?

    enum class Type {
        ARTIST,
        TAG
    }

    /**
     * Runs after the zero initializer above, so the constructor's count wins.
     */
    init {
        this.followerCount = followerCount
    }
}
