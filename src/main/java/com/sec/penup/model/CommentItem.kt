/*
 * Models a comment or reply on an artwork, built either from a server JSON object or from a
 * Parcel. The JSON constructor maps alternate key pairs (comment/reply,
 * commentImageUrl/replyImageUrl) onto shared fields, so a reply can be held in the same type, and
 * it nests the first reply as a ReplyItem. writeToParcel and the Parcel constructor must keep the
 * same field order after the superclass part, since the parcel carries no field names. Equality
 * rests on id, and falls back to activityId only when both ids are empty.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import org.json.JSONObject

open class CommentItem : ArtworkSocialItem, Parcelable {
    var isDeleted: Boolean = false
    var isBlocked: Boolean = false
    var isFromActivity: Boolean = false
    var isReply: Boolean = false
    override var activityType: IActivity.Type = IActivity.Type.COMMENT
    override var text: String? = null
    override var activityId: String? = null

    var commentImageUrl: String? = null
        private set

    var isFavorite: Boolean = false
    var favoriteCount: Int = 0
    var isFlagged: Boolean = false

    var replyCount: Int = 0
    var firstReply: ReplyItem? = null
        private set

    var isUserFlagged: Boolean = false
        private set

    /**
     * Parses every JSON field through the one-argument constructor first, then marks the item as a
     * reply; the one-argument path leaves isReply false.
     */
    constructor(jsonObject: JSONObject, isReply: Boolean) : this(jsonObject) {
        this.isReply = isReply
    }

    // Comments carry "commentId"; fall back to "activityId" when it is missing or empty
    constructor(jsonObject: JSONObject) : super(jsonObject.optString("commentId").run {
        // Example: commentId "" and activityId "a1" give the superclass id "a1"; optString yields
        // an empty string for a missing key, so a missing commentId takes the same path.
        if(TextUtils.isEmpty(this)){
            jsonObject.optString("activityId")
        }else{
            this
        }
    }, jsonObject) {

        // comment is preferred over reply when both keys exist; with neither key, text stays null.
        if (jsonObject.has("comment")) {
            text = jsonObject.getString("comment")
        } else if (jsonObject.has("reply")) {
            text = jsonObject.getString("reply")
        }

        // optBoolean and optInt default to false and 0 for missing keys, so absent flags and
        // counts read as unset.
        isFlagged = jsonObject.optBoolean("flagged")
        isUserFlagged = jsonObject.optBoolean("userFlagged")
        // activityId is stored on its own even when it already served as the id fallback above.
        activityId = jsonObject.optString("activityId")

        // Same precedence as text: the comment key wins over the reply key, and with neither the
        // URL stays null.
        if (jsonObject.has("commentImageUrl")) {
            commentImageUrl = jsonObject.getString("commentImageUrl")
        } else if (jsonObject.has("replyImageUrl")){
            commentImageUrl = jsonObject.getString("replyImageUrl")
        }
        isFavorite = jsonObject.optBoolean("isFavorite")
        favoriteCount = jsonObject.optInt("favoriteCount")
        replyCount = jsonObject.optInt("replyCount")
        val replyActivityJsonObject = jsonObject.optJSONObject("replyActivityVO")
        // Only an object under replyActivityVO yields a preview reply; anything else leaves
        // firstReply null.
        firstReply = if (replyActivityJsonObject != null) ReplyItem(replyActivityJsonObject) else null
        isDeleted = jsonObject.optBoolean("isDeleted")
        isBlocked = jsonObject.optBoolean("isBlocked")
        isFromActivity = jsonObject.optBoolean("isFromActivity")
    }

    /**
     * Reads in exactly the order writeToParcel writes, after the superclass part; isFlagged
     * occupies two slots in that order, and the later read is the value kept.
     */
    constructor(parcel: Parcel) : super(parcel) {
        text = parcel.readString()
        activityId = parcel.readString()
        commentImageUrl = parcel.readString()
        favoriteCount = parcel.readInt()
        isFavorite = parcel.readInt() == 1
        isFlagged = parcel.readInt() == 1
        replyCount = parcel.readInt()
        // Null is accepted here, matching a null firstReply written by writeParcelable.
        firstReply = parcel.readParcelable(ReplyItem::class.java.classLoader)
        isDeleted = parcel.readInt() == 1
        isBlocked = parcel.readInt() == 1
        isFlagged = parcel.readInt() == 1
        isUserFlagged = parcel.readInt() == 1
        isFromActivity = parcel.readInt() == 1
    }

    override fun describeContents(): Int = 0

    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(text)
        dest.writeString(activityId)
        dest.writeString(commentImageUrl)
        dest.writeInt(favoriteCount)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isFlagged) 1 else 0)
        dest.writeInt(replyCount)
        dest.writeParcelable(firstReply, flags)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeInt(if (isBlocked) 1 else 0)
        dest.writeInt(if (isFlagged) 1 else 0)
        dest.writeInt(if (isUserFlagged) 1 else 0)
        dest.writeInt(if (isFromActivity) 1 else 0)
    }

    /**
     * Items whose ids are both empty compare by activityId alone; otherwise only id is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentItem) return false

        // Example: two items with ids "" and activityIds "a1" are equal; if either id is
        // non-empty, activityId is ignored.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(other.id)) {
            return activityId == other.activityId
        } else {
            return id == other.id
        }
    }

    /**
     * An empty or null id hashes to 0, so items that are equal through activityId alone still
     * share a hash code; otherwise the result is 63 times the id's hash.
     */
    override fun hashCode(): Int {
        var hash = 0
        if (!TextUtils.isEmpty(id)) {
            hash = id?.hashCode() ?: 0
        }
        return 63 * hash
    }

    /**
     * Caps the shown count: 12000 favorites display as "9999", and 42 as "42".
     */
    val favoriteCountDisplayText: String
        get() = Math.min(favoriteCount, MAX_FAVORITE_COUNT_DISPLAYABLE).toString()

    fun setComment(comment: String?) {
        text = comment
    }

    companion object {
        private const val MAX_FAVORITE_COUNT_DISPLAYABLE = 9999

        @JvmField
        var CREATOR: Parcelable.Creator<CommentItem> = ItemParcelCreator<CommentItem>(3)
    }
}
