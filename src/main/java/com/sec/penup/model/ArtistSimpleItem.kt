/*
 * Carries the minimal artist data shared by lists, search results and hyperlinks: the id and
 * follow state held by FollowableItem, plus the display name, avatar and signature URLs. The
 * secondary constructors all delegate to the five-argument one, which adds ".png" to the signature
 * URL when it lacks it and derives a medium avatar thumbnail. The JSON constructor applies the
 * same two rules. The Parcel constructor rebuilds the thumbnail but keeps the signature URL
 * exactly as it was written. The thumbnail is cached in a private field that the getter fills on
 * first use.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.parcel.ModelParcelCreator
import app.util.AppUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

open class ArtistSimpleItem : FollowableItem, ISearch, HyperLinkable, Parcelable {
    /**
     * Gson accepts either "mAvatarId" or "userImageUrl" for this field.
     */
    @SerializedName(value = "mAvatarId", alternate = ["userImageUrl"])
    open var avatarId: String? = null

    open var signatureUrl: String? = null

    override val followingType: FollowableItem.Type
        get() = FollowableItem.Type.ARTIST

    @SerializedName("userName")
    override var name: String = ""
    private var mAvatarThumbnailUrl: String? = null

    /**
     * Computed once and then cached, so later changes to avatarId do not refresh it; a null or
     * empty avatarId leaves it null.
     */
    val avatarThumbnailUrl: String?
        get() {
            if (mAvatarThumbnailUrl == null && !TextUtils.isEmpty(avatarId)) {
                mAvatarThumbnailUrl = AppUtils.appendMediumSuffix(avatarId)
            }
            return mAvatarThumbnailUrl
        }

    private var mHighlightName: String? = null
    /**
     * Falls back to the plain name until setHighlightingName supplies a non-null string; passing
     * null brings the fallback back.
     */
    override fun getHighlightedName(): String = mHighlightName ?: name

    fun setHighlightingName(strHighlight: String?) {
        mHighlightName = strHighlight
    }

    override val hitCount: Int
        get() = 0

    override val searchType: ISearch.Type
        get() = ISearch.Type.ARTIST

    override val count: Int
        get() = 0
    override fun getHyperLinkText(): String = name

    override fun describeContents(): Int = 0
    
    constructor(id: String?, name: String) : this(id, name, null, null)

    constructor(id: String?, name: String, avatarId: String?) : this(id, name, avatarId, null)

    constructor(id: String?, name: String, avatarId: String?, signatureUrl: String?) : this(id, name, avatarId, signatureUrl, 0)

    constructor(id: String?, name: String, avatarId: String?, followerCount: Int) : this(id, name, avatarId, null, followerCount)

    /**
     * Example: signatureUrl "x/sig" becomes "x/sig.png" through AppUtils.concatNonEmpty, and
     * "x/sig.png" is kept as is; a null or empty value leaves the field null. An empty avatarId
     * leaves both avatarId and the thumbnail null.
     */
    constructor(id: String?, name: String, avatarId: String?, signatureUrl: String?,
                followerCount: Int) : super(id, false, false, followerCount) {
        this.name = name
        if (!TextUtils.isEmpty(avatarId)) {
            this.avatarId = avatarId
            mAvatarThumbnailUrl = AppUtils.appendMediumSuffix(this.avatarId)
        }
        if (signatureUrl != null && !TextUtils.isEmpty(signatureUrl)) {
            this.signatureUrl = if (signatureUrl.endsWith(".png")) signatureUrl else AppUtils.concatNonEmpty(signatureUrl, ".png")
        }
    }

    constructor(name: String) : this(null, name, null, null)

    /**
     * getString makes "userId" and "userName" required and throws JSONException when either is
     * missing; the follow flags fall back to false and the follower count to 0.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("userId"),
            json.optBoolean("isFollowing"), json.optBoolean("isFollowingBack"), json.optInt("followerCount")) {
        name = json.getString("userName")
        if (!json.isNull("userImageUrl")) avatarId = json.getString("userImageUrl")
        if (!TextUtils.isEmpty(avatarId)) {
            mAvatarThumbnailUrl = AppUtils.appendMediumSuffix(avatarId)
        }

        // A missing or JSON-null "userSignUrl" leaves signatureUrl null; otherwise the same .png
        // rule as the five-argument constructor applies.
        val signUrl = if (!json.isNull("userSignUrl")) json.optString("userSignUrl") else null
        if (signUrl != null && !TextUtils.isEmpty(signUrl)) {
            signatureUrl = if (signUrl.endsWith(".png")) signUrl else AppUtils.concatNonEmpty(signUrl, ".png")
        }
    }

    /**
     * The field order here must match the Parcel constructor. Follow state and follower count are
     * not written, and the constructor passes false for both follow flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(avatarId)
            writeString(mAvatarThumbnailUrl)
            writeString(signatureUrl)
        }
    }

    constructor(source: Parcel) : super(source.readString(), false, false) {
        name = source.readString()!!
        avatarId = source.readString()
        // The written thumbnail survives only when avatarId is empty; otherwise it is rebuilt from
        // avatarId.
        mAvatarThumbnailUrl = source.readString()
        if (!TextUtils.isEmpty(avatarId)) {
            mAvatarThumbnailUrl = AppUtils.appendMediumSuffix(avatarId)
        }
        // Taken as written; the .png rule is not applied again here.
        signatureUrl = source.readString()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        var CREATOR: Parcelable.Creator<ArtistSimpleItem> = ModelParcelCreator(20) as Parcelable.Creator<ArtistSimpleItem>
    }
}
