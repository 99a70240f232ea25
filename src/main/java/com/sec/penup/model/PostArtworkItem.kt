/*
 * Holds the fields of an artwork post and turns them into a request body. toRequestValueForm
 * builds a multipart body: when isDalmeVia is set it carries the preview URL, otherwise the image
 * and thumbnail files, and it then appends the JSON fields from createJsonValues. EditArtworkItem
 * sends a JSON-only body of editable fields, and RepostArtworkItem sends only the story id. The
 * Parcel constructor must read fields in exactly the order and types that writeToParcel writes
 * them, so any new field has to be added to both.
 */
package com.sec.penup.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sec.penup.common.tools.CommonUtils
import requestbody.MultipartBody
import requestbody.JsonBody
import requestbody.RequestBodyProvider
import requestbody.RequestBody
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException

open class PostArtworkItem : RequestBodyProvider, Parcelable {
    var originArtworkId: String? = null
    var description: String? = null
    var title: String? = null
    var collectionId: String? = null
    var categoryId: String? = null
    var isCommentable: Boolean = false
    var remixableStatus: RemixableStatus = RemixableStatus.NEVER_ALLOWED
    var tagList: ArrayList<String>? = null
    var brushStat: JSONArray? = JSONArray()
    var uri: Uri? = null
    var ratio: Double = 0.0
    var thumbnailUri: Uri? = null
    var challengeId: String? = null
    var mentionMap: HashMap<String, String>? = null
    var orientation: Int = 0
    var isDownloadable: Boolean = false
    var isSearchable: Boolean = false
    var isIsMultiPosting: Boolean = false
    /**
     * These default to empty strings, not null, so the matching artwork types send "" when they
     * were never set.
     */
    var pageId: String? = ""
    var remixPageId: String? = ""
    var artworkType: Int = 0
    var isDalmeVia: Boolean = false
    var dalmeViaId: String? = null
    private var mDalmeViaPreviewUrl: String? = null
    /**
     * The setter ignores null or empty input and keeps any earlier URL. It replaces every "webp"
     * substring, not just the extension, so "a/webp/x.webp" becomes "a/jpg/x.jpg".
     */
    var dalmeViaPreviewUrl: String?
        get() = mDalmeViaPreviewUrl
        set(url) {
            if (!TextUtils.isEmpty(url)) {
                mDalmeViaPreviewUrl = url!!.replace("webp", "jpg")
            }
        }
    var dalmeViaDownloadedUri: Uri? = null
    var timelapseUpload: TimelapseUpload? = null

    /**
     * value is the integer stored in parcels. isRemixableValueFromServer maps the server's
     * nullable flag: null to NEVER_ALLOWED, true to ALLOWED, false to
     * NOT_ALLOWED_CURRENTLY_BUT_ALLOWED_BEFORE.
     */
    enum class RemixableStatus private constructor(val value: Int, val isRemixableValueFromServer: Boolean?) {

        NEVER_ALLOWED(0, null), ALLOWED(1, true), NOT_ALLOWED_CURRENTLY_BUT_ALLOWED_BEFORE(2, false);

        companion object {
            @JvmStatic
            operator fun get(value: Int): RemixableStatus {
                // Unknown integers, such as 5, fall back to NEVER_ALLOWED.
                return entries.firstOrNull { it.value == value } ?: NEVER_ALLOWED
            }

            @JvmStatic
            fun getByValueFromServer(isRemixable: Boolean?): RemixableStatus {
                // null, true and false each match exactly one entry, so the fallback is only a
                // default for the expression.
                return entries.firstOrNull { it.isRemixableValueFromServer == isRemixable } ?: NEVER_ALLOWED
            }
        }

    }

    @Throws(JSONException::class)
    override fun toRequestValueForm(): RequestBody {
        val result = MultipartBody()
        val jsonValues = createJsonValues()

        // In the isDalmeVia case no file parts are sent at all. If the preview URL is also null,
        // the body carries only the JSON.
        if (isDalmeVia) {
            val previewUrl = mDalmeViaPreviewUrl
            if (previewUrl != null) {
                result.putString("fileUrl", previewUrl)
            }
        } else {
            // A null uri or thumbnailUri is simply left out of the body.
            uri?.run {
                result.putFile(this, "file")
            }
            thumbnailUri?.run {
                result.putFile(this, "thumbnail")
            }
        }
        // The JSON part is added after any file or URL parts.
        result.putJson(jsonValues)
        return result
    }

    internal open fun createJsonValues(): JsonBody {
        val jsonValues = JsonBody()
        // With org.json, putting a null value removes the key, so null title, story or category
        // fields are left out of the JSON.
        jsonValues.json.put("title", title)
        jsonValues.json.put("description", CommonUtils.formatMentions(description, mentionMap))
        jsonValues.json.put("storyId", collectionId)
        jsonValues.json.put("categoryId", categoryId)
        jsonValues.json.put("imageRatio", ratio)
        jsonValues.json.put("isCommentable", isCommentable)

        // ArrayList.toString gives "[a, b]", and stripping the brackets sends "a, b". An empty
        // list set directly would send "".
        tagList?.run {
            var tagValue = toString()
            tagValue = tagValue.substring(1, tagValue.length - 1)
            jsonValues.json.put("tagName", tagValue)
        }

        brushStat?.run {
            jsonValues.json.put("brushStat", this)
        }

        challengeId?.run {
            jsonValues.json.put("challengeId", this)
        }

        // orientation is sent as a string, not a number.
        jsonValues.json.put("orientation", orientation.toString())

        jsonValues.json.put("isDownloadable", isDownloadable)
        jsonValues.json.put("isSearchable", isSearchable)
        jsonValues.json.put("isMultiPosting", isIsMultiPosting)

        // Local artwork types are sent to the server with their own type codes
        when (artworkType) {
            // Types 3 and 2 both send pageId, but under different keys and with codes "6" and "4".
            // For example, type 3 gives lvdrPageId=pageId and artworkType "6". Any type not listed
            // adds no artworkType.
            1 -> {
                jsonValues.json.put("isByInApp", true)
                jsonValues.json.put("artworkType", "1")
            }
            3 -> {
                jsonValues.json.put("lvdrPageId", pageId)
                jsonValues.json.put("artworkType", "6")
            }
            2 -> {
                jsonValues.json.put("pageId", pageId)
                jsonValues.json.put("artworkType", "4")
            }
            6 -> {
                jsonValues.json.put("isByInApp", true)
                jsonValues.json.put("remixPageId", remixPageId)
                jsonValues.json.put("artworkType", CommonUtils.getCodeValue(6))
            }
            4 -> {
                jsonValues.json.put("isPhotoDrawing", true)
                jsonValues.json.put("artworkType", CommonUtils.getCodeValue(4))
            }
        }
        // This runs after the when block, so ALLOWED overwrites any artworkType set there. For
        // example, type 2 with ALLOWED still sends pageId, but with artworkType "11".
        if (RemixableStatus.ALLOWED == remixableStatus) {
            jsonValues.json.put("isRemixable", true)
            jsonValues.json.put("artworkType", "11")
        }
        if (isDalmeVia) {
            jsonValues.json.put("filterId", dalmeViaId)
        }
        // Video fields are added only when the timelapse upload has an id.
        timelapseUpload?.run {
            val uploadId = videoUploadId
            if (uploadId != null) {
                jsonValues.json.put("mediaType", "IMAGE_VIDEO")
                jsonValues.json.put("videoUploadId", uploadId)
            }
        }

        return jsonValues
    }

    /**
     * Sets only the collection id. All other fields keep their defaults, including an empty
     * brushStat array.
     */
    constructor(collectionId: String?) {
        this.collectionId = collectionId
    }

    /**
     * The two full constructors differ only in categoryId. Both store an empty tag list as null,
     * so no tagName is sent.
     */
    constructor(title: String?, description: String?, collectionId: String?, categoryId: String?, tagList: ArrayList<String>?, strokeValue: JSONArray?, isCommentable: Boolean, remixableStatus: RemixableStatus) {
        this.title = title
        this.description = description
        this.collectionId = collectionId
        this.categoryId = categoryId
        this.tagList = if (tagList == null || tagList.isEmpty()) null else tagList
        this.brushStat = strokeValue
        this.isCommentable = isCommentable
        this.remixableStatus = remixableStatus
    }

    constructor(title: String?, description: String?, collectionId: String?, tagList: ArrayList<String>?, strokeValue: JSONArray?, isCommentable: Boolean, remixableStatus: RemixableStatus) {
        this.title = title
        this.description = description
        this.collectionId = collectionId
        this.tagList = if (tagList == null || tagList.isEmpty()) null else tagList
        this.brushStat = strokeValue
        this.isCommentable = isCommentable
        this.remixableStatus = remixableStatus
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Booleans come back from
     * ints, where 1 means true.
     */
    internal constructor(`in`: Parcel) {
        originArtworkId = `in`.readString()
        description = `in`.readString()
        title = `in`.readString()
        collectionId = `in`.readString()
        categoryId = `in`.readString()
        isCommentable = `in`.readInt() == 1
        // The status is stored by its int value. An unknown value is restored as NEVER_ALLOWED.
        remixableStatus = RemixableStatus[`in`.readInt()]
        tagList = `in`.readArrayList(null) as ArrayList<String>?
        val strokeValue = `in`.readString()
        if (strokeValue != null) {
            // A malformed string is logged and leaves brushStat as the empty array from its
            // initializer. A null string restores null.
            try {
                brushStat = JSONArray(strokeValue)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else {
            brushStat = null
        }
        uri = `in`.readParcelable<Parcelable>(null) as Uri?
        ratio = `in`.readDouble()
        thumbnailUri = `in`.readParcelable<Parcelable>(null) as Uri?
        challengeId = `in`.readString()
        mentionMap = `in`.readHashMap(null) as HashMap<String, String>?
        orientation = `in`.readInt()
        isDownloadable = `in`.readInt() == 1
        isSearchable = `in`.readInt() == 1
        isIsMultiPosting = `in`.readInt() == 1
        pageId = `in`.readString()
        remixPageId = `in`.readString()
        artworkType = `in`.readInt()
        isDalmeVia = `in`.readInt() == 1
        dalmeViaId = `in`.readString()
        // The backing field is read directly, skipping the setter's empty check and "webp"
        // replacement, since the stored URL was already processed when it was first set.
        mDalmeViaPreviewUrl = `in`.readString()
        dalmeViaDownloadedUri = `in`.readParcelable<Parcelable>(null) as Uri?
        timelapseUpload = `in`.readParcelable(TimelapseUpload::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(originArtworkId)
        dest.writeString(description)
        dest.writeString(title)
        dest.writeString(collectionId)
        dest.writeString(categoryId)
        dest.writeInt(if (isCommentable) 1 else 0)
        dest.writeInt(remixableStatus.value)
        dest.writeList(tagList)
        // The array is written as its JSON text and parsed back into a JSONArray on read.
        dest.writeString(if (brushStat == null) null else brushStat!!.toString())
        dest.writeParcelable(uri, 0)
        dest.writeDouble(ratio)
        dest.writeParcelable(thumbnailUri, 0)
        dest.writeString(challengeId)
        dest.writeMap(mentionMap)
        dest.writeInt(orientation)
        dest.writeInt(if (isDownloadable) 1 else 0)
        dest.writeInt(if (isSearchable) 1 else 0)
        dest.writeInt(if (isIsMultiPosting) 1 else 0)
        dest.writeString(pageId)
        dest.writeString(remixPageId)
        dest.writeInt(artworkType)
        dest.writeInt(if (isDalmeVia) 1 else 0)
        dest.writeString(dalmeViaId)
        // The raw backing field is written, so the value round-trips unchanged.
        dest.writeString(mDalmeViaPreviewUrl)
        dest.writeParcelable(dalmeViaDownloadedUri, 0)
        dest.writeParcelable(timelapseUpload, 0)
    }

    /**
     * Produces the body for an edit. It is JSON only, with no files, and leaves out ratio,
     * orientation, challenge, page and video fields.
     */
    class EditArtworkItem : PostArtworkItem {

        constructor(title: String?, description: String?, collectionId: String?, categoryId: String?, tagList: ArrayList<String>?, strokeValue: JSONArray?, isCommentable: Boolean, remixableStatus: RemixableStatus) : super(title, description, collectionId, categoryId, tagList, strokeValue, isCommentable, remixableStatus)

        @Throws(JSONException::class)
        override fun toRequestValueForm(): RequestBody {
            return createJsonValues()
        }

        override fun createJsonValues(): JsonBody {
            val jsonValues = JsonBody()
            jsonValues.json.put("title", title)
            jsonValues.json.put("description", CommonUtils.formatMentions(description, mentionMap))
            jsonValues.json.put("isDownloadable", isDownloadable)
            jsonValues.json.put("isSearchable", isSearchable)
            jsonValues.json.put("storyId", collectionId)
            jsonValues.json.put("categoryId", categoryId)
            jsonValues.json.put("isCommentable", isCommentable)
            jsonValues.json.put("isMultiPosting", isIsMultiPosting)
            // Unlike the parent, both ALLOWED and NOT_ALLOWED_CURRENTLY_BUT_ALLOWED_BEFORE send
            // isRemixable (true or false) with artworkType "11". Only NEVER_ALLOWED omits them.
            if (remixableStatus != RemixableStatus.NEVER_ALLOWED) {
                jsonValues.json.put("isRemixable", remixableStatus.isRemixableValueFromServer)
                jsonValues.json.put("artworkType", "11")
            }

            if (tagList != null) {
                var tagValue = tagList.toString()
                tagValue = tagValue.substring(1, tagValue.length - 1)
                jsonValues.json.put("tagName", tagValue)
            }
            brushStat?.run {
                jsonValues.json.put("brushStat", this)
            }
            return jsonValues
        }

        internal constructor(`in`: Parcel) : super(`in`)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditArtworkItem> = EditArtworkItemCreator()
        }
    }

    /**
     * Sends only the storyId. A null collectionId produces an empty JSON object.
     */
    class RepostArtworkItem : PostArtworkItem {

        constructor(collectionId: String?) : super(collectionId)

        internal constructor(`in`: Parcel) : super(`in`)

        @Throws(JSONException::class)
        override fun toRequestValueForm(): RequestBody {
            val result = JsonBody()
            collectionId?.run {
                result.json.put("storyId", this)
            }
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RepostArtworkItem> = RepostArtworkItemCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostArtworkItem> = ItemParcelCreator(18)
    }
}
