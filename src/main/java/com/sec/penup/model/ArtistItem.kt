/*
 * Holds a full artist profile on top of ArtistSimpleItem: counts, profile text, linked social ids,
 * visibility flags and an optional list of artworks. An instance comes from a JSON object read key
 * by key, from a Parcel, or from one of the narrower explicit constructors, and Gson can also fill
 * the annotated fields. The JSON constructor splits the "isPublic" number into two booleans, and
 * isPublic() packs them back the same way. writeToParcel and the Parcel constructor must keep the
 * same field order, because the Parcel carries no field names.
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

open class ArtistItem : ArtistSimpleItem {
    @SerializedName("followingCount")
    var followingCount: Int = 0

    @SerializedName("fanbookCount")
    var fanbookCount: Int = 0

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("birthday")
    var birthday: String? = null
        private set

    /**
     * Has no SerializedName, so Gson matches it by the property name; the JSON constructor reads
     * the "home" key directly.
     */
    var home: String? = null
        private set

    @SerializedName("favoriteCount")
    var favoriteArtworkCount: Int = 0

    @SerializedName("repostCount")
    var repostArtworkCount: Int = 0

    @SerializedName("postCount")
    var postArtworkCount: Int = 0

    @SerializedName("storyCount")
    var collectionCount: Int = 0
        private set

    @SerializedName("favoritedCount")
    var favoritedArtworkCount: Int = 0
        private set

    @SerializedName("repostedCount")
    var repostedArtworkCount: Int = 0
        private set

    /**
     * Zero means no linked account; the AsString getters below turn zero into an empty string.
     */
    var twitterId: Long = 0
        private set
    var facebookId: Long = 0
        private set

    @SerializedName("fanbookUndisclosedType")
    var fanbookUndisclosedType: String? = null

    @SerializedName("homepageUrl")
    var homepageUrl: String? = null
        private set

    var isHomePublic: Boolean = false
        private set
    var isBirthdayPublic: Boolean = false
        private set
    @SerializedName("isHof")
    var isHof: Boolean = false
        private set
    @SerializedName("showSig")
    var showSig: Boolean = false
    var isEmailOpt: Boolean = false
        private set
    @SerializedName("email")
    var emailId: String? = null

    @SerializedName("bgImageUrl")
    var coverImageUrl: String? = null

    @SerializedName("coverImageFileUrl")
    var artworkCoverImageFileUrl: String? = null
        private set

    var sellerId: String? = null
    var isSeller: Boolean = false

    var favoriteColoringArtworkCount: Int = 0
        private set

    var favoriteBelteVanArtworkCount: Int = 0
        private set

    var googleId: Long = 0
        private set

    /**
     * Stays null unless the JSON constructor finds an "artworkList" array; an empty array gives an
     * empty list.
     */
    var artworkList: ArrayList<ArtworkSimpleItem>? = null

    /**
     * Public way to set artworkCoverImageFileUrl, whose own setter is private.
     */
    fun setArtworkCoverImageUrl(artworkCoverImageFileUrl: String?) {
        this.artworkCoverImageFileUrl = artworkCoverImageFileUrl
    }

    /**
     * Example: twitterId 0 gives "", and 12345 gives "12345".
     */
    val twitterIdAsString: String
        get() = if (twitterId == 0L) "" else twitterId.toString()
    val facebookIdAsString: String
        get() = if (facebookId == 0L) "" else facebookId.toString()
    val googleIdAsString: String
        get() = if (googleId == 0L) "" else googleId.toString()

    // Bit 1 set: home hidden; bit 0 set: birthday hidden
    fun isPublic(): Int {
        // Packs the flags the way the JSON constructor unpacks them: home hidden with birthday
        // shown gives 2, both hidden gives 3, both shown gives 0.
        var flag = 0
        if (!isHomePublic) flag = 1.shl(1)
        if (!isBirthdayPublic) flag = flag or 1
        return flag
    }

    /**
     * Identity is the id alone, so two items with the same id but different counts are equal, and
     * two items whose ids are both null are also equal.
     */
    override fun equals(other: Any?): Boolean = other is ArtistItem && id == other.id

    /**
     * Null and empty ids both hash to 0, and any other id hashes to 63 times its own hash, so
     * equal ids always give equal hashes, as equals requires.
     */
    override fun hashCode(): Int = 63 * (if (TextUtils.isEmpty(id)) 0 else id?.hashCode() ?: 0)
    
    /**
     * A null name throws NullPointerException at the !! before the superclass constructor runs.
     */
    constructor(id: String?, name: String?, avatarId: String?, signatureUrl: String?) : super(id, name!!, avatarId, signatureUrl)

    constructor(id: String?, name: String?, avatarId: String?, followerCount: Int,
                postArtworkCount: Int, repostArtworkCount: Int) : super(id, name!!, avatarId, followerCount) {
        this.postArtworkCount = postArtworkCount
        this.repostArtworkCount = repostArtworkCount
    }

    /**
     * Used for profile editing: the superclass gets only the name, so the id is null and every
     * count keeps its default of 0.
     */
    constructor(name: String?, birthday: String?, home: String?, description: String?,
                homepageUrl: String?, emailId: String?, facebookId: Long, twitterId: Long,
                isHomePublic: Boolean, isBirthdayPublic: Boolean, showSig: Boolean, isEmailOpt: Boolean) : super(name!!) {
        this.birthday = birthday
        this.home = home
        this.description = description
        this.homepageUrl = homepageUrl
        this.facebookId = facebookId
        this.twitterId = twitterId
        this.isHomePublic = isHomePublic
        this.isBirthdayPublic = isBirthdayPublic
        this.showSig = showSig
        this.isEmailOpt = isEmailOpt
        this.emailId = emailId
    }

    /**
     * The opt getters fall back to an empty string, 0 or false when a key is missing, so the
     * required keys are the ones the superclass reads with getString.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json) {
        description = json.optString("description")
        birthday = json.optString("birthday")
        home = json.optString("home")
        fanbookCount = json.optInt("fanbookCount")
        followingCount = json.optInt("followingCount")
        favoriteArtworkCount = json.optInt("favoriteCount")
        favoriteColoringArtworkCount = json.optInt("favoriteCpCount")
        favoriteBelteVanArtworkCount = json.optInt("favoriteLvCount")
        repostArtworkCount = json.optInt("repostCount")
        postArtworkCount = json.optInt("postCount")

        collectionCount = json.optInt("storyCount")
        favoritedArtworkCount = json.optInt("favoritedCount")
        repostedArtworkCount = json.optInt("repostedCount")
        // The social ids are read as numbers from the Url keys; a missing or non-numeric value
        // gives 0, which reads as no linked account.
        twitterId = json.optLong("twitterUrl")
        facebookId = json.optLong("facebookUrl")
        googleId = json.optLong("googleUrl")
        homepageUrl = json.optString("homepageUrl")
        fanbookUndisclosedType = json.optString("fanbookUndisclosedType")

        // Example: isPublic 2 hides home and shows birthday, 3 hides both, and a missing key gives
        // 0, which shows both.
        val isPublic = json.optInt("isPublic")
        isHomePublic = isPublic and 0x2 == 0x0
        isBirthdayPublic = isPublic and 0x1 == 0x0
        isHof = json.optBoolean("isHof")

        showSig = json.optBoolean("showSig")
        isEmailOpt = json.optBoolean("isEmailOpt")
        emailId = json.optString("email")

        // isNull is true for a missing key and for a JSON null, so in either case the field stays
        // null instead of taking optString's fallback.
        if (!json.isNull("bgImageUrl")) {
            coverImageUrl = json.optString("bgImageUrl")
        }

        if (!json.isNull("coverImageFileUrl")) {
            artworkCoverImageFileUrl = json.optString("coverImageFileUrl")
        }

        sellerId = json.optString("sellerId")
        isSeller = json.optBoolean("isSeller")

        // Each element is cast to JSONObject and wrapped as an ArtworkSimpleItem, keeping the
        // array order.
        val artworkJsonArray = json.optJSONArray("artworkList")
        if (artworkJsonArray != null) {
            artworkList = ArrayList()
            val size = artworkJsonArray.length()
            for (index in 0 until size) {
                val artworkJson = artworkJsonArray.get(index) as JSONObject
                artworkList?.add(ArtworkSimpleItem(artworkJson))
            }
        }
    }

    /**
     * Derived on every read from artworkCoverImageFileUrl through AppUtils.appendMediumSuffix;
     * unlike the avatar thumbnail in the superclass, it is not cached.
     */
    val artworkCoverImageThumbnailUrl: String?
        get() = AppUtils.appendMediumSuffix(artworkCoverImageFileUrl)

    /**
     * Writes the superclass's id, name, avatarId, signatureUrl and followerCount itself instead of
     * calling super.writeToParcel, so this layout differs from ArtistSimpleItem's and the cached
     * avatar thumbnail is not written. Booleans go out as the ints 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeString(avatarId)
            writeString(signatureUrl)
            writeInt(followerCount)
            writeInt(fanbookCount)
            writeInt(favoriteArtworkCount)
            writeInt(followingCount)
            writeString(description)
            writeString(birthday)
            writeString(home)
            writeInt(repostArtworkCount)
            writeInt(postArtworkCount)
            writeInt(collectionCount)
            writeInt(favoritedArtworkCount)
            writeInt(repostedArtworkCount)
            writeLong(twitterId)
            writeLong(facebookId)
            writeLong(googleId)
            writeString(fanbookUndisclosedType)
            writeString(homepageUrl)
            // repostedArtworkCount is written a second time here, and the Parcel constructor reads
            // it again at the same position; changing only one side shifts every later field.
            writeInt(repostedArtworkCount)

            writeInt(if (isHomePublic) 1 else 0)
            writeInt(if (isBirthdayPublic) 1 else 0)
            writeInt(if (isHof) 1 else 0)

            writeInt(if (showSig) 1 else 0)
            writeInt(if (isEmailOpt) 1 else 0)
            writeString(emailId)
            writeString(coverImageUrl)
            writeString(artworkCoverImageFileUrl)
            writeString(sellerId)
            writeInt(if (isSeller) 1 else 0)
            writeInt(favoriteColoringArtworkCount)
            writeInt(favoriteBelteVanArtworkCount)
        }
    }

    /**
     * Kotlin evaluates the super arguments left to right, so these five reads take id, name,
     * avatarId, signatureUrl and followerCount in write order. A null name in the Parcel throws at
     * the !!. The superclass then adds ".png" to the signature URL if it lacks it and rebuilds the
     * avatar thumbnail.
     */
    constructor(source: Parcel) : super(source.readString(), source.readString()!!,
            source.readString(), source.readString(), source.readInt()) {
        fanbookCount = source.readInt()
        favoriteArtworkCount = source.readInt()
        followingCount = source.readInt()
        description = source.readString()
        birthday = source.readString()
        home = source.readString()

        repostArtworkCount = source.readInt()
        postArtworkCount = source.readInt()
        collectionCount = source.readInt()
        favoritedArtworkCount = source.readInt()
        repostedArtworkCount = source.readInt()
        twitterId = source.readLong()
        facebookId = source.readLong()
        googleId = source.readLong()
        fanbookUndisclosedType = source.readString()
        homepageUrl = source.readString()
        // Second read of the repeated value; it overwrites the first with the same number.
        repostedArtworkCount = source.readInt()
        // Only 1 counts as true, matching the 1 or 0 that writeToParcel stores.
        isHomePublic = source.readInt() == 1
        isBirthdayPublic = source.readInt() == 1
        isHof = source.readInt() == 1

        showSig = source.readInt() == 1
        isEmailOpt = source.readInt() == 1
        emailId = source.readString()
        coverImageUrl = source.readString()
        artworkCoverImageFileUrl = source.readString()
        sellerId = source.readString()
        isSeller = source.readInt() == 1
        favoriteColoringArtworkCount = source.readInt()
        favoriteBelteVanArtworkCount = source.readInt()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        var CREATOR: Parcelable.Creator<ArtistItem> = ModelParcelCreator(19) as Parcelable.Creator<ArtistItem>
    }
}
