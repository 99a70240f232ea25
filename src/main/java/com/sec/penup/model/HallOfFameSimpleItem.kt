/*
 * Lightweight hall of fame entry whose other constructors all delegate to the full-argument one.
 * The JSON path builds the artist from the same top-level object, adds size suffixes to the image
 * URLs and always starts unchecked. The Parcel path reads the id and then each value in the order
 * writeToParcel writes them.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils

open class HallOfFameSimpleItem : BaseItem, Parcelable {

    open val artist: ArtistSimpleItem?

    val discoveryUrl: String?
    val bannerUrl: String?
    open val smallBannerUrl: String?
    open var isChecked: Boolean
    var publishDate: Long

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        super.writeToParcel(dest, flag)
        dest.writeParcelable(artist, flag)
        dest.writeString(discoveryUrl)
        dest.writeString(bannerUrl)
        dest.writeString(smallBannerUrl)
        // Written as a single byte; the parcel constructor treats any nonzero byte as true.
        dest.writeByte((if (isChecked == true) 1 else 0).toByte())
        dest.writeLong(publishDate)
    }

    constructor(source: Parcel) : this(source.readString(),
            source.readParcelable(ArtistSimpleItem::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readByte().toInt() != 0,
            source.readLong())

    constructor(id: String?, artist: ArtistSimpleItem?, discoveryUrl: String?, bannerUrl: String?, smallBannerUrl: String?, isChecked: Boolean = false, publishDate: Long = 0L) : super(id) {
        this.artist = artist
        this.discoveryUrl = discoveryUrl
        this.bannerUrl = bannerUrl
        this.smallBannerUrl = smallBannerUrl
        this.isChecked = isChecked
        this.publishDate = publishDate
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(json.getString("hofId"),
            ArtistSimpleItem(json),
            AppUtils.appendMediumSuffix(json.getString("discoveryUrl")),
            AppUtils.appendMediumSuffix(json.getString("bannerImageUrl")),
            AppUtils.appendSmallSuffix(json.getString("bannerImageUrl")),
            false,
            json.optLong("publishDate"))

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<HallOfFameSimpleItem> = ItemParcelCreator(12)
    }
}
