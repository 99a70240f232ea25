/*
 * A trending tag with the artworks shown for it. The JSON constructor passes an empty string to
 * BaseItem, reads the required trendTag, and then builds ArtworkItem objects from the artworkList
 * array. The Parcel constructor and writeToParcel carry the tag and the list after the superclass
 * data, in the same order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.PLog
import org.json.JSONObject

class SearchTrendItem : BaseItem {
    var trendTag: String? = null
        private set

    var artworkList: ArrayList<ArtworkItem>? = null
        private set

    constructor(jsonObject: JSONObject) : super("") {
        // getString throws JSONException when trendTag is absent, and getJSONArray below does the
        // same when artworkList is absent.
        trendTag = jsonObject.getString("trendTag")
        initArtworkList(jsonObject)
    }

    private fun initArtworkList(jsonObject: JSONObject) {
        artworkList = ArrayList()
        val array = jsonObject.getJSONArray("artworkList")
        val count = array.length()

        for (i in 0..<count) {
            // Entries that are not objects are logged and skipped, so an array of three elements
            // with one string yields two items.
            if (array.get(i) is JSONObject) {
                val jsonObj = array.get(i) as JSONObject
                val item = ArtworkItem(jsonObj)
                artworkList!!.add(item)
            } else {
                PLog.error(
                    TAG, PLog.LogCategory.COMMON,
                    "JSONObject, array.get is not JSONObject"
                )
            }
        }
    }

    constructor(`in`: Parcel) : super(`in`) {
        trendTag = `in`.readString()
        // readArrayList rebuilds the list that writeList stored, using ArtworkItem's class loader;
        // the cast assumes every element is an ArtworkItem.
        artworkList = `in`.readArrayList(ArtworkItem::class.java.classLoader) as ArrayList<ArtworkItem>?
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeString(trendTag)
        dest.writeList(artworkList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private val TAG: String = SearchTrendItem::class.java.name

        @JvmField
        val CREATOR: Parcelable.Creator<SearchTrendItem> = object : Parcelable.Creator<SearchTrendItem> {
            override fun createFromParcel(source: Parcel): SearchTrendItem = SearchTrendItem(source)

            override fun newArray(size: Int): Array<SearchTrendItem?> = arrayOfNulls(size)
        }
    }
}
