/*
 * Models a book page on top of BasePageItem, adding flags for the media forms the page offers, a
 * seen flag, a duration and a DASH manifest URL. The JSON constructor sets the inherited page
 * fields and then derives dashUrl from fileUrl. The Parcel path restores dashUrl exactly as it was
 * written and does not recompute it. BasePageItem writes and reads its own fields first, and this
 * class then handles its fields in one fixed order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.SketchbookInstallChecker
import org.json.JSONException
import org.json.JSONObject

class BelteVanPageItem : BasePageItem {

    var pageId: String? = null
    private var mHasAgif = false
    private var mHasMpg4 = false
    private var mHasSpp = false
    var isSeenAgif = false
    var dashUrl: String? = null
    /**
     * Only the constructors set this, so callers can read it but not change it.
     */
    var duration: Int = 0
        private set

    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeString(pageId)
        dest.writeInt(if (mHasAgif) 1 else 0)
        dest.writeInt(if (mHasMpg4) 1 else 0)
        dest.writeInt(if (mHasSpp) 1 else 0)
        dest.writeInt(if (isSeenAgif) 1 else 0)
        dest.writeString(dashUrl)
        dest.writeInt(this.duration)
    }

    /**
     * Creates a page that has only an id; every other field keeps its default of false, null or 0
     * until it is set.
     */
    constructor(id: String?) : super(id)

    constructor(source: Parcel) : super(source) {
        this.pageId = source.readString()
        this.mHasAgif = source.readInt() == 1
        this.mHasMpg4 = source.readInt() == 1
        this.mHasSpp = source.readInt() == 1
        this.isSeenAgif = source.readInt() == 1
        this.dashUrl = source.readString()
        this.duration = source.readInt()
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("pageId")) {
        this.fileUrl = json.getString("fileUrl")
        this.fileType = json.getString("fileType")
        // A missing ratio falls back to 1.0, while every other key here uses a get method, so any
        // missing key makes the constructor throw JSONException.
        this.imageRatio = json.optDouble("imageRatio", DEFAULT_IMAGE_RATIO)
        this.pageId = json.getString("pageId")
        this.pageOpenStart = json.getString("pageOpenStart")
        this.pageOpenClose = json.getString("pageOpenClose")
        this.pageNewStart = json.getString("pageNewStart")
        this.pageNewClose = json.getString("pageNewClose")
        this.mHasAgif = json.getBoolean("hasAgif")
        this.mHasMpg4 = json.getBoolean("hasMpg4")
        this.mHasSpp = json.getBoolean("hasSpp")
        this.isSeenAgif = json.getBoolean("isSeenAgif")
        this.isNew = json.getBoolean("isNew")
        this.isFavorite = json.getBoolean("isFavorite")
        this.clickCount = json.getInt("clickCount")
        this.favoriteCount = json.getInt("favoriteCount")
        this.commentCount = json.getInt("commentCount")
        this.usageCount = json.getInt("usageCount")
        this.duration = json.getInt("duration")
        this.regDate = json.getString("regDate")
        this.modDate = json.getString("modDate")
        this.orientation = json.getString("orientation")
        // This must run after fileUrl is assigned above, because createDashUrl reads it.
        this.dashUrl = createDashUrl()
        this.description = json.getString("description")
    }

    /**
     * Builds the manifest URL by appending ".mpd" and replacing a path word, and the sketchbook
     * version decides which word. For example, fileUrl "a/images/p.png" becomes
     * "a/images/p.png.mpd". With version 0, every "image" is replaced, giving
     * "a/videos/p.png.mpd". With any other version, every "images" is replaced, giving
     * "a/video/p.png.mpd".
     */
    private fun createDashUrl(): String {
        val mpdSuffix = "$fileUrl.mpd"
        if (SketchbookInstallChecker.getSketchbookVersion() == 0) {
            return mpdSuffix.replace(IMAGE, VIDEO)
        }
        return mpdSuffix.replace(IMAGES, VIDEO)
    }

    fun hasAgif(): Boolean {
        return mHasAgif
    }

    fun hasMpg4(): Boolean {
        return mHasMpg4
    }

    fun hasSpp(): Boolean {
        return mHasSpp
    }

    fun setHasAgif(hasAgif: Boolean) {
        mHasAgif = hasAgif
    }

    fun setHasMpg4(hasMpg4: Boolean) {
        mHasMpg4 = hasMpg4
    }

    fun setHasSpp(hasSpp: Boolean) {
        mHasSpp = hasSpp
    }

    companion object {

        private val IMAGES = "images"
        private val IMAGE = "image"
        private val VIDEO = "video"

        private val DEFAULT_IMAGE_RATIO = 1.0

        @JvmField var CREATOR: Parcelable.Creator<BelteVanPageItem> = ItemParcelCreator(15)
    }
}
