/*
 * Holds a lightweight artwork record built from explicit arguments, a server JSON object or a
 * Parcel, and writes it back to a Parcel. Every constructor starts from one file URL. The argument
 * constructors reuse that URL unchanged for all thumbnail fields, while the JSON and Parcel paths
 * derive medium, large and small thumbnail URLs from it through AppUtils. Only the file URL is
 * parcelled, so the thumbnail URLs are rebuilt on read. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils

open class ArtworkSimpleItem : BaseItem, Parcelable {

    /**
     * Backing value for title; null means there is no title, and the title getter then reports an
     * empty string.
     */
    private var titleValue: String? = null

    var ratio: Double = DEFAULT_RATIO

    var largeThumbnailUrl: String?
    val smallThumbnailUrl: String?
    val thumbnailUrl: String?
    val fileUrl: String?

    val ratioThumbnail: Double

    val hofId: String?

    private var multiPosting: Boolean = false

    val title: String
        get() = titleValue ?: ""

    open var isMultiPosting: Boolean
        get() = multiPosting
        set(isMultiPosting) {
            this.multiPosting = isMultiPosting
        }

    var userName: String? = null
        private set

    /**
     * At least one ratio is required, since ratio[0] throws on an empty vararg. A second value
     * becomes the thumbnail ratio: (…, 4, 3) gives ratio 4.0 and ratioThumbnail 3.0. Any further
     * values are ignored.
     */
    constructor(artworkId: String?, fileUrl: String?, vararg ratio: Long) : super(artworkId) {
        this.fileUrl = fileUrl
        thumbnailUrl = fileUrl
        largeThumbnailUrl = fileUrl
        smallThumbnailUrl = fileUrl
        this.ratio = ratio[0].toDouble()
        ratioThumbnail = if (ratio.size > 1) ratio[1].toDouble() else this.ratio
        hofId = null
    }

    /**
     * Handles ratios exactly as the constructor above, and also keeps the given hofId.
     */
    constructor(artworkId: String?, fileUrl: String?, hofId: String?, vararg ratio: Long) : super(artworkId) {
        this.fileUrl = fileUrl
        thumbnailUrl = fileUrl
        largeThumbnailUrl = fileUrl
        smallThumbnailUrl = fileUrl
        this.ratio = ratio[0].toDouble()
        ratioThumbnail = if (ratio.size > 1) ratio[1].toDouble() else this.ratio
        this.hofId = hofId
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("artworkId")) {
        fileUrl = json.getString("fileUrl")
        thumbnailUrl = AppUtils.appendMediumSuffix(fileUrl)
        largeThumbnailUrl = AppUtils.appendLargeSuffix(fileUrl)
        smallThumbnailUrl = AppUtils.appendSmallSuffix(fileUrl)
        if (!json.isNull("title")) {
            titleValue = json.getString("title")
            // title reads titleValue through its getter, so this catches an empty string and
            // stores it as null, like a missing title.
            if (title.isNullOrEmpty()) {
                titleValue = null
            }
        }
        ratio = json.optDouble("imageRatio", DEFAULT_RATIO)
        // Falls back to the image ratio when no thumbnail ratio is given
        ratioThumbnail = json.optDouble("imageRatioThumbnail", ratio)
        // Multi-posting is inferred from a non-zero thumbnail ratio; a missing key falls back to
        // 0.0 and so gives false.
        isMultiPosting = json.optDouble("imageRatioThumbnail", 0.0) != 0.0
        // optString gives an empty string, not null, when the key is absent; the same holds for
        // hofId below.
        userName = json.optString("userName")
        hofId = json.optString("hofId")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fileUrl)
        dest.writeString(title)
        dest.writeDouble(ratio)
        dest.writeDouble(ratioThumbnail)
        dest.writeString(hofId)
        dest.writeString(userName)
        // The flag is written as 1 or 0, and the Parcel constructor treats any non-zero int as
        // true.
        dest.writeInt(if (multiPosting) 1 else 0)
    }

    constructor(inParcel: Parcel) : super(inParcel.readString()) {
        fileUrl = inParcel.readString()
        thumbnailUrl = AppUtils.appendMediumSuffix(fileUrl)
        largeThumbnailUrl = AppUtils.appendLargeSuffix(fileUrl)
        smallThumbnailUrl = AppUtils.appendSmallSuffix(fileUrl)
        titleValue = inParcel.readString()
        ratio = inParcel.readDouble()
        ratioThumbnail = inParcel.readDouble()
        hofId = inParcel.readString()
        userName = inParcel.readString()
        multiPosting = inParcel.readInt() != 0
    }

    companion object {
        private const val DEFAULT_RATIO = 1.0

        @JvmField
        var CREATOR: Parcelable.Creator<ArtworkSimpleItem> = object : Parcelable.Creator<ArtworkSimpleItem> {
            override fun createFromParcel(source: Parcel): ArtworkSimpleItem = ArtworkSimpleItem(source)

            override fun newArray(size: Int): Array<ArtworkSimpleItem?> = arrayOfNulls(size)
        }
    }
}
