/*
 * Models one artwork, either parsed from a server JSON object, restored from an Android Parcel, or
 * built locally from an id, file server and ratio. The JSON constructor reads the posting artist,
 * the original artist and the remix artist, plus a nested remix page and list, video, story
 * collection, category, tags and optional client info. The Parcel constructor reads back a subset
 * of those fields in exactly the order writeToParcel writes them. Derived getters choose a
 * signature URL from the repost and copy flags, pick a remix page id, and build a file URL that
 * ends in the file type. Equality and hashing use only the id.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.Utility.ArtworkUploadType
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator
import app.util.AppUtils

@Suppress("MagicNumber")
class ArtworkItem : ArtworkSimpleItem, Parcelable {
    /**
     * Poster of this item, built from the top-level userId, userName, userImageUrl and userSigUrl
     * keys.
     */
    var artist: ArtistSimpleItem? = null
    /**
     * Artist of the original work, built from the orig* keys; its signature is shown for a plain
     * repost.
     */
    var originArtist: ArtistSimpleItem? = null
    /**
     * Built from optString values, so the JSON constructor creates it even when the remix keys are
     * absent, with empty id and name.
     */
    var remixArtist: ArtistSimpleItem? = null
        private set
    /**
     * Parsed recursively with this same JSON constructor, so a remix page can itself carry a remix
     * page.
     */
    var remixArtworkItem: ArtworkItem? = null
        private set
    /**
     * Null after JSON parsing when the array is absent, but after Parcel restore it is a list,
     * possibly empty.
     */
    var remixArtworkList: ArrayList<ArtworkSimpleItem>? = null
        private set

    var originArtworkId: String? = null

    val isReposted: Boolean
    var isFavorite = false
    val isCopied: Boolean
    val isHallOfFame: Boolean

    var isWinner = false
        private set
    var isPinned = false
    var isCommentable = false
    /**
     * Three-state value: null when the JSON key is missing or null, otherwise the boolean. It is
     * parceled as 0, 1 or 2.
     */
    var isRemixable: Boolean? = null
    /**
     * From "remixArtworkId"; remixPageId returns it only when isCopied is true.
     */
    private val mCopiedRemixPageId: String?
    val fileType: String?

    /**
     * File url with the file type appended as extension.
     */
    var url: String? = null
        private set

    var description: String? = null
    var artworkType: String? = null

    /**
     * "IMAGE_VIDEO" is the value that drives hasTimelapseVideo and isTimelapseVideoReady.
     */
    var mediaType: String = "IMAGE"
        private set

    var video: ArtworkVideoItem? = null
        private set

    var collection: CollectionItem? = null

    var categoryItem: CategoryItem? = null
        private set

    /**
     * Not parceled, so it is always null after Parcel restore.
     */
    var tagList: ArrayList<TagItem>? = null

    var orientation: String? = null
        private set

    var isDownloadable = false
        private set

    var isSearchable = false
        private set

    /**
     * Gates signatureUrl: when false, no signature is returned.
     */
    val showSig: Boolean
    var challengeId: String? = null
    var challengeTitle: String? = null
    var commentCount = 0
    var favoriteCount = 0
    var repostCount = 0

    /**
     * Taken from "regDate"; the local constructor sets it to 0.
     */
    val date: Long
    val repostedDate: Long
    var pageId: String? = null
    var isByInApp = false
        private set
    /**
     * Taken from the nested "page" object's fileUrl and exposed through shortcutImageUrl.
     */
    private var mShortcutImageUrl: String? = null
    /**
     * isFlagged, order and clickCount are not written by writeToParcel, so they fall back to their
     * defaults after restore.
     */
    var isFlagged = false
    var order = 0

    var clickCount = 0
        private set

    /**
     * The selection, check and drag flags are not parceled.
     */
    var isSelected = false
    var isChecked = false
    var isDragging = false
    /**
     * True only when the JSON had a "client" object; the client fields below are set only in that
     * case and are not parceled.
     */
    private var hasClientInfo = false
    var clientId: String? = null
        private set
    var clientImage: String? = null
        private set
    var clientName: String? = null
        private set
    var osPlatform: String? = null
        private set
    var packageName: String? = null
        private set
    var extraPackageName: String? = null
        private set
    var storeUrl: String? = null
        private set

    /**
     * Required keys read with getString, getBoolean, getInt or getLong throw JSONException when
     * missing, for example userId, origArtworkId, isRepost, isCopied, the three counts, regDate,
     * repostedDate, showSig and isByInApp. optString returns an empty string for missing keys, so
     * optional text fields end up empty rather than null.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        val userId = jsonObject.getString("userId")
        val userName = jsonObject.getString("userName")
        var userImageUrl: String? = null
        // isNull is true both for a missing key and for JSON null, so these URLs stay null instead
        // of throwing.
        if (!jsonObject.isNull("userImageUrl")) {
            userImageUrl = jsonObject.getString("userImageUrl")
        }
        var userSigUrl: String? = null
        if (!jsonObject.isNull("userSigUrl")) {
            userSigUrl = jsonObject.getString("userSigUrl")
        }
        artist = ArtistSimpleItem(userId, userName, userImageUrl, userSigUrl)

        originArtworkId = jsonObject.getString("origArtworkId")
        val origUserId = jsonObject.getString("origUserId")
        val origUserName = jsonObject.getString("origUserName")
        var origUserImageUrl: String? = null
        if (!jsonObject.isNull("origUserImageUrl")) {
            origUserImageUrl = jsonObject.getString("origUserImageUrl")
        }
        var origUserSigUrl: String? = null
        if (!jsonObject.isNull("origUserSigUrl")) {
            origUserSigUrl = jsonObject.getString("origUserSigUrl")
        }
        originArtist = ArtistSimpleItem(origUserId, origUserName, origUserImageUrl, origUserSigUrl)

        val remixUserId = jsonObject.optString("remixUserId")
        val remixUserName = jsonObject.optString("remixUserName")
        var remixUserImageUrl: String? = null
        if (!jsonObject.isNull("remixUserImageUrl")) {
            remixUserImageUrl = jsonObject.optString("remixUserImageUrl")
        }
        var remixUserSigUrl: String? = null
        if (!jsonObject.isNull("remixUserSigUrl")) {
            remixUserSigUrl = jsonObject.optString("remixUserSigUrl")
        }
        remixArtist = ArtistSimpleItem(remixUserId, remixUserName, remixUserImageUrl, remixUserSigUrl)

        val remixPage = jsonObject.optJSONObject("remixPage")
        if (remixPage != null) {
            remixArtworkItem = ArtworkItem(remixPage)
        }

        val remixArtworkJsonArray = jsonObject.optJSONArray("remixPageArtworkList")
        if (remixArtworkJsonArray != null) {
            remixArtworkList = ArrayList()
            val length = remixArtworkJsonArray.length()
            var i = 0
            while (i < length) {
                // The cast to JSONObject throws ClassCastException if an element is not an object.
                remixArtworkList?.add(ArtworkSimpleItem(remixArtworkJsonArray.get(i) as JSONObject))
                ++i
            }
        }

        mCopiedRemixPageId = jsonObject.optString("remixArtworkId")
        fileType = jsonObject.optString("fileType")
        if (fileType != null) {
            // With fileType "png", url becomes fileUrl followed by ".png", joined through
            // AppUtils.concatNonEmpty.
            url = AppUtils.concatNonEmpty(this.fileUrl, ".$fileType")
        }
        isReposted = jsonObject.getBoolean("isRepost")
        isFavorite = jsonObject.optBoolean("isFavorite")
        isHallOfFame = jsonObject.optBoolean("isHof")
        setMultiPosting(jsonObject.optBoolean("isMultiPosting"))
        isDownloadable = jsonObject.optBoolean("isDownloadable")
        isSearchable = jsonObject.optBoolean("isSearchable")
        isWinner = jsonObject.optBoolean("isWinner")
        isPinned = jsonObject.optBoolean("isPinned")
        // The key is optional, but when it is present it is read strictly with getBoolean, which
        // throws if the value is not a boolean.
        isFlagged = if (jsonObject.has("flagged")) {
            jsonObject.getBoolean("flagged")
        } else {
            false
        }
        isCopied = jsonObject.getBoolean("isCopied")
        isCommentable = jsonObject.optBoolean("isCommentable")
        isRemixable = if (jsonObject.isNull("isRemixable")) null else jsonObject.optBoolean("isRemixable")
        repostCount = jsonObject.getInt("repostCount")
        favoriteCount = jsonObject.getInt("favoriteCount")
        commentCount = jsonObject.getInt("commentCount")
        description = jsonObject.optString("description")
        artworkType = jsonObject.optString("artworkType")
        // Falls back to "IMAGE" when the key is missing.
        mediaType = jsonObject.optString("mediaType", "IMAGE")

        // Video, collection and category are built only when their nested objects are present.
        video = jsonObject.optJSONObject("video")?.let { ArtworkVideoItem(it) }
        jsonObject.optJSONObject("story")?.let { collection = CollectionItem(it) }
        jsonObject.optJSONObject("categoryVO")?.let { categoryItem = CategoryItem(it) }

        val jsonArrayTag = jsonObject.optJSONArray("tagList")
        // A missing array gives null, while an empty array gives an empty list.
        tagList = if (jsonArrayTag == null) {
            null
        } else {
            ArrayList<TagItem>().also {
                for (i in 0 until jsonArrayTag.length()) {
                    it.add(TagItem(jsonArrayTag[i] as JSONObject))
                }
            }
        }
        date = jsonObject.getLong("regDate")
        repostedDate = jsonObject.getLong("repostedDate")
        order = jsonObject.optInt("artworkOrder")
        orientation = jsonObject.optString("orientation")
        showSig = jsonObject.getBoolean("showSig")
        challengeId = jsonObject.optString("challengeId")
        challengeTitle = jsonObject.optString("challengeTitle")
        clickCount = jsonObject.optInt("clickCount")
        isSelected = false

        // The id, image and name are required inside "client", and the package names and store URL
        // may be null.
        jsonObject.optJSONObject("client")?.let {
            hasClientInfo = true
            clientId = it.getString("clientId")
            clientImage = it.getString("clientImage")
            clientName = it.getString("clientName")
            osPlatform = it.optString("osPlatform")
            packageName =
                if (!it.isNull("packageName")) it.getString("packageName") else null
            extraPackageName =
                if (!it.isNull("extraPackageName")) it.getString("extraPackageName") else null
            storeUrl =
                if (!it.isNull("storeUrl")) it.optString("storeUrl") else null
        }

        pageId = jsonObject.optString("pageId")
        isByInApp = jsonObject.getBoolean("isByInApp")
        jsonObject.optJSONObject("page")?.let {
            mShortcutImageUrl = it.optString("fileUrl")
        }
    }

    /**
     * After super, the fields must be read in exactly the order writeToParcel writes them; any
     * mismatch shifts every later value.
     */
    constructor(source: Parcel) : super(source) {
        artist = source.readParcelable(ArtistSimpleItem::class.java.classLoader)
        originArtist = source.readParcelable(ArtistSimpleItem::class.java.classLoader)
        remixArtist = source.readParcelable(ArtistSimpleItem::class.java.classLoader)
        remixArtworkItem = source.readParcelable(ArtworkItem::class.java.classLoader)
        // The list is created before reading because readTypedList fills an existing list.
        val remixList = ArrayList<ArtworkSimpleItem>()
        remixArtworkList = remixList
        source.readTypedList(remixList, ArtworkSimpleItem.CREATOR)
        originArtworkId = source.readString()
        isReposted = source.readInt() == 1
        isFavorite = source.readInt() == 1
        isCopied = source.readInt() == 1
        isHallOfFame = source.readInt() == 1
        isWinner = source.readInt() == 1
        isPinned = source.readInt() == 1
        isCommentable = source.readInt() == 1
        // 0 = undefined, 1 = remixable, 2 = not remixable
        val remixable = source.readInt()
        // 0 maps to null, 1 to true and 2 to false; for example, a stored 2 gives isRemixable
        // false.
        isRemixable = if (remixable == 0) null else remixable == 1
        mCopiedRemixPageId = source.readString()
        fileType = source.readString()
        // url is recomputed from fileUrl and fileType rather than parceled.
        if (fileType != null) {
            url = AppUtils.concatNonEmpty(this.fileUrl, ".$fileType")
        }
        description = source.readString()
        artworkType = source.readString()
        // A null string read from the parcel falls back to "IMAGE".
        mediaType = source.readString() ?: "IMAGE"
        video = source.readParcelable(ArtworkVideoItem::class.java.classLoader)
        collection = source.readParcelable(CollectionItem::class.java.classLoader)
        categoryItem = source.readParcelable(CategoryItem::class.java.classLoader)
        tagList = null
        orientation = source.readString()
        setMultiPosting(source.readInt() == 1)
        isDownloadable = source.readInt() == 1
        isSearchable = source.readInt() == 1
        showSig = source.readInt() == 1

        challengeId = source.readString()
        challengeTitle = source.readString()
        commentCount = source.readInt()
        favoriteCount = source.readInt()
        repostCount = source.readInt()

        date = source.readLong()
        repostedDate = source.readLong()

        pageId = source.readString()
        isByInApp = source.readInt() == 1
        mShortcutImageUrl = source.readString()
    }

    /**
     * The read-only flags are fixed to false, null or 0, and the artists stay null; since showSig
     * is false, signatureUrl returns null.
     */
    constructor(id: String?, fileServer: String?, description: String?, vararg ratio: Long) : super(id, fileServer, *ratio) {
        this.description = description
        showSig = false
        originArtworkId = null
        isReposted = false
        isHallOfFame = false
        isWinner = false
        isPinned = false
        isCopied = false
        mCopiedRemixPageId = null
        fileType = null
        date = 0
        repostedDate = 0
        challengeId = null
        challengeTitle = null
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the read order in the Parcel constructor. Tags, client info,
     * flagged state, order and click count are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeParcelable(artist, 0)
        dest.writeParcelable(originArtist, 0)
        dest.writeParcelable(remixArtist, 0)
        dest.writeParcelable(remixArtworkItem, 0)
        dest.writeTypedList(remixArtworkList)
        dest.writeString(originArtworkId)
        dest.writeInt(if (isReposted) 1 else 0)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isCopied) 1 else 0)
        dest.writeInt(if (isHallOfFame) 1 else 0)
        dest.writeInt(if (isWinner) 1 else 0)
        dest.writeInt(if (isPinned) 1 else 0)
        dest.writeInt(if (isCommentable) 1 else 0)
        // 0 = undefined, 1 = remixable, 2 = not remixable
        dest.writeInt(if (isRemixable == null) 0 else if (isRemixable!!) 1 else 2)
        dest.writeString(mCopiedRemixPageId)
        dest.writeString(fileType)

        dest.writeString(description)
        dest.writeString(artworkType)
        dest.writeString(mediaType)
        dest.writeParcelable(video, 0)
        dest.writeParcelable(collection, 0)
        dest.writeParcelable(categoryItem, 0)
        dest.writeString(orientation)
        dest.writeInt(if (isMultiPosting()) 1 else 0)
        dest.writeInt(if (isDownloadable) 1 else 0)
        dest.writeInt(if (isSearchable) 1 else 0)
        dest.writeInt(if (showSig) 1 else 0)

        dest.writeString(challengeId)
        dest.writeString(challengeTitle)
        dest.writeInt(commentCount)
        dest.writeInt(favoriteCount)
        dest.writeInt(repostCount)

        dest.writeLong(date)
        dest.writeLong(repostedDate)

        dest.writeString(pageId)
        dest.writeInt(if (isByInApp) 1 else 0)
        dest.writeString(mShortcutImageUrl)
    }

    /**
     * Returns null unless showSig is set. With isReposted true and isCopied false the type is
     * REPOST_ARTWORK, so originArtist's signature is returned. With both flags true, remixArtist's
     * signature is returned. With neither flag, or with only isCopied, artist's signature is
     * returned.
     */
    val signatureUrl: String?
        get() {
            if (showSig) {
                val reposted = isReposted
                val copied = isCopied
                // The upload type follows from the repost and copy flags
                val uploadType = if (reposted && copied) {
                    ArtworkUploadType.REPOST_REMIXED_ARTWORK
                } else if (reposted) {
                    ArtworkUploadType.REPOST_ARTWORK
                } else if (copied) {
                    ArtworkUploadType.REMIX_ARTWORK
                } else {
                    ArtworkUploadType.ORIGINAL_ARTWORK
                }
                return when (uploadType) {
                    ArtworkUploadType.ORIGINAL_ARTWORK, ArtworkUploadType.REMIX_ARTWORK -> artist?.signatureUrl
                    ArtworkUploadType.REPOST_ARTWORK -> originArtist?.signatureUrl
                    ArtworkUploadType.REPOST_REMIXED_ARTWORK -> remixArtist?.signatureUrl
                }
            }
            return null
        }

    val hasTimelapseVideo: Boolean
        get() = mediaType == "IMAGE_VIDEO"

    /**
     * Needs the timelapse media type as well as a present video whose isReady is true.
     */
    val isTimelapseVideoReady: Boolean
        get() = mediaType == "IMAGE_VIDEO" && video?.isReady == true

    /**
     * Exact, case-sensitive match on the file type "spd".
     */
    val isNoteFile: Boolean
        get() = "spd" == fileType

    /**
     * A copied item points at its stored remix page id; any other item points at originArtworkId.
     */
    val remixPageId: String?
        get() = if (isCopied) {
            mCopiedRemixPageId
        } else {
            originArtworkId
        }

    /**
     * Returns null when CommonUtils.isNotNullString rejects the stored URL; otherwise it returns
     * the URL with AppUtils.appendSmallSuffix applied.
     */
    val shortcutImageUrl: String?
        get() {
            return if (!CommonUtils.isNotNullString(mShortcutImageUrl)) {
                null
            } else AppUtils.appendSmallSuffix(mShortcutImageUrl)
        }

    fun hasClientInfo(): Boolean {
        return hasClientInfo
    }

    /**
     * Each call adds one to favoriteCount whatever the current isFavorite value; unfavorite
     * reverses it.
     */
    fun favorite() {
        isFavorite = true
        ++favoriteCount
    }

    /**
     * Subtracts one on each call with no lower bound.
     */
    fun unfavorite() {
        isFavorite = false
        --favoriteCount
    }

    fun setIsSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    /**
     * 0 maps to null, and any other number becomes its decimal string, for example 90 becomes
     * "90".
     */
    fun setOrientation(orientation: Int) {
        this.orientation = if (orientation == 0) null else orientation.toString()
    }

    /**
     * Two items are equal when their ids match, even if every other field differs.
     */
    override fun equals(other: Any?): Boolean {
        return other is ArtworkItem && id == other.id
    }

    /**
     * A null or empty id hashes to 0; any other id hashes to 63 times its string hash. Equal ids
     * therefore give equal hashes, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return 63 * (if (TextUtils.isEmpty(id)) 0 else id?.hashCode() ?: 0)
    }

    companion object {
        /**
         * Android looks up this field to rebuild ArtworkItem from a Parcel; the creator comes from
         * ModelParcelCreator.
         */
        @JvmField
        var CREATOR: Parcelable.Creator<ArtworkItem> = ModelParcelCreator(21)
    }
}
