/*
 * Models a coloring page with its open and new date windows, counters, flags, optional user
 * designer and related artworks. The JSON constructor mostly uses get reads, so a missing required
 * key throws JSONException; imageRatio, isUserDesign and artworkList are optional. On the Parcel
 * path BasePageItem handles its shared fields first, then this class reads its own fields in the
 * order writeToParcel writes them.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class ColoringPageItem : BasePageItem, Parcelable {
    var artworkListType: String? = null
    var isFree: Boolean = false
    var isUserDesign: Boolean = false
    var artist: ArtistSimpleItem? = null
    var relatedArtworkList: ArrayList<ArtworkItem>? = null
        private set

    constructor(id: String?) : super(id)

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("pageId")) {
        fileUrl = json.getString("fileUrl")
        fileType = json.getString("fileType")
        // A missing or non-numeric imageRatio yields 1.0.
        imageRatio = json.optDouble("imageRatio", DEFAULT_IMAGE_RATIO)
        pageOpenStart = json.getString("pageOpenStart")
        pageOpenClose = json.getString("pageOpenClose")
        pageNewStart = json.getString("pageNewStart")
        pageNewClose = json.getString("pageNewClose")
        artworkListType = json.getString("artworkListType")
        isFree = json.getBoolean("isFree")
        isNew = json.getBoolean("isNew")
        isFavorite = json.getBoolean("isFavorite")
        isUserDesign = json.optBoolean("isUserDesign", false)
        // Artist data is read only for user-designed pages; a missing creatorId or userName
        // becomes an empty string.
        if (isUserDesign) {
            val userId = json.optString("creatorId")
            val userName = json.optString("userName")
            // isNull is true for a missing key or a JSON null, so both give a null URL instead of
            // the string "null" that optString would return for a JSON null.
            val userImageUrl = if (json.isNull("userImageUrl")) {
                null
            } else {
                json.optString("userImageUrl")
            }
            val userSigUrl = if (json.isNull("userSigUrl")) {
                null
            } else {
                json.optString("userSigUrl")
            }
            artist = ArtistSimpleItem(userId, userName, userImageUrl, userSigUrl)
        }
        clickCount = json.getInt("clickCount")
        favoriteCount = json.getInt("favoriteCount")
        commentCount = json.getInt("commentCount")
        usageCount = json.getInt("usageCount")
        regDate = json.getString("regDate")
        modDate = json.getString("modDate")
        description = json.getString("description")

        // An absent artworkList keeps the list null, but an entry that is not an object makes the
        // cast throw ClassCastException.
        val jsonArray = json.optJSONArray("artworkList")
        if (jsonArray == null) {
            relatedArtworkList = null
        } else {
            relatedArtworkList = ArrayList()
            for (i in 0 until jsonArray.length()) {
                val item = ArtworkItem(jsonArray[i] as JSONObject)
                relatedArtworkList!!.add(item)
            }
        }
        orientation = json.getString("orientation")
    }

    constructor(parcel: Parcel) : super(parcel) {
        artworkListType = parcel.readString()
        isFree = parcel.readInt() == 1
        isUserDesign = parcel.readInt() == 1
        // After parcelling the list is never null: a null list is written as a -1 count, and
        // readTypedList then leaves this new list empty.
        relatedArtworkList = ArrayList()
        parcel.readTypedList(relatedArtworkList, ArtworkItem.CREATOR)
        artist = parcel.readParcelable(ArtistSimpleItem::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass part must be written first, because the Parcel constructor calls
        // super(parcel) before reading these fields.
        super.writeToParcel(dest, flags)
        dest.writeString(artworkListType)
        dest.writeInt(if (isFree) 1 else 0)
        dest.writeInt(if (isUserDesign) 1 else 0)
        dest.writeTypedList(relatedArtworkList)
        // Written with the caller's flags and read back with ArtistSimpleItem's class loader as
        // the last field.
        dest.writeParcelable(artist, flags)
    }

    companion object {

        private const val DEFAULT_IMAGE_RATIO = 1.0

        @JvmField
        var CREATOR: Parcelable.Creator<ColoringPageItem> = ItemParcelCreator(2)
    }
}
