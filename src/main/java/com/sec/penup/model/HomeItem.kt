/*
 * Represents one home screen card parsed from JSON: a title, a card type, a link, and a list of
 * element items whose concrete class depends on the card's elementType code. The card number also
 * serves as the BaseItem id. Elements go through the parcel as a list, so readList recreates each
 * one by its own class. thumbnailUrl is recomputed from fileUrl on every read, and neither
 * constructor sets fileUrl.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.PLog
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils

class HomeItem : BaseItem {

    var title: String
        private set
    var cardType: String
        private set
    var elementType: String
        private set
    var linkUrl: String
        private set
    var elementList: ArrayList<BaseItem>
        private set
    var fileUrl: String? = null
    var cardNo: String
        private set

    /**
     * Returns whatever AppUtils.appendMediumSuffix gives for the current fileUrl, so any later
     * change to fileUrl shows up here at once.
     */
    val thumbnailUrl: String?
        get() = AppUtils.appendMediumSuffix(fileUrl)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        super.writeToParcel(dest, flag)
        dest.writeString(title)
        dest.writeString(cardType)
        dest.writeString(elementType)
        dest.writeString(linkUrl)
        // Must stay in step with the parcel constructor's read order: four strings, the list
        // (each element with its own class), then cardNo.
        dest.writeList(elementList)
        dest.writeString(cardNo)
    }

    constructor(source: Parcel) : super(source) {
        // A null string in the parcel becomes "", which keeps these properties non-null.
        this.title = source.readString() ?: ""
        this.cardType = source.readString() ?: ""
        this.elementType = source.readString() ?: ""
        this.linkUrl = source.readString() ?: ""
        elementList = ArrayList()
        source.readList(elementList, HomeItem::class.java.classLoader)
        this.cardNo = source.readString() ?: ""
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("cardNo")) {
        this.title = json.getString("cardName")
        this.cardType = json.getString("cardType")
        this.elementType = json.getString("elementType")
        this.linkUrl = json.getString("cardLinkUrl")
        this.cardNo = json.getString("cardNo")
        this.elementList = ArrayList()

        val array = json.getJSONArray("elementList")
        val length = array.length()
        for (i in 0 until length) {
            val homeJson: JSONObject? = array.optJSONObject(i)
            if (homeJson != null) {
                // A code outside the listed ones yields null and the entry is dropped, so
                // elementList can end up shorter than the JSON array.
                var elementItem: BaseItem?
                when (elementType) {
                    "AW" -> elementItem = ArtworkItem(homeJson)
                    "AT" -> elementItem = ArtistItem(homeJson)
                    "CLR" -> elementItem = ColoringPageItem(homeJson)
                    // The first element of a CLRAW card is the coloring page, the rest are artworks
                    "CLRAW" -> if (i == 0) {
                        // The test uses the array index, so if index 0 is not an object, no
                        // coloring page is added and the later entries still become artworks.
                        elementItem = ColoringPageItem(homeJson)
                    } else {
                        elementItem = ArtworkItem(homeJson)
                    }
                    "LVD" -> elementItem = BelteVanPageItem(homeJson)
                    "BAN" -> elementItem = BannerItem(homeJson)
                    "HOF" -> elementItem = HallOfFameSimpleItem(homeJson)
                    else -> elementItem = null
                }
                elementItem?.let {
                    elementList.add(it)
                }
            } else {
                // Non-object entries are logged and skipped, and parsing goes on with the next
                // index.
                PLog.logError(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject")
            }
        }
    }

    /**
     * Lists the same codes that the when above matches as string literals; the parser does not use
     * this enum.
     */
    enum class HomeElementType {
        AW, AT, CLR, LVD, CLRAW, HOF, BAN
    }

    companion object {
        private val TAG = HomeItem::class.java.canonicalName
        @JvmField val CREATOR: Parcelable.Creator<HomeItem> = ItemParcelCreator(13)
    }
}
