/*
 * Models a named artwork collection, read from story fields in JSON, that can label a
 * single-choice spinner and travel through a Parcel. Collections built from a name have no
 * creator, a count of zero and an order of zero. The JSON constructor uses opt reads, so missing
 * keys become empty or zero instead of throwing, and the creator is optional. None of these
 * constructors sets the artwork list.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.winset.SingleSpinnerLabelProvider
import org.json.JSONObject

class CollectionItem : BaseItem, Parcelable, SingleSpinnerLabelProvider {
    var name: String
    var artworkCount: Int = 0
    var order: Int = 0
    var artworkList: ArrayList<ArtworkSimpleItem>? = null
    val creator: ArtistSimpleItem?

    val singleLabelId: String?
        get() = id

    override val singleSpinnerLabel: String
        get() = name

    /**
     * Creates a collection with a null id and only a name.
     */
    constructor(name: String) : this(null, name)

    constructor(id: String?, name: String) : super(id) {
        this.name = name
        this.artworkCount = 0
        creator = null
    }

    constructor(jsonObject: JSONObject) : super(jsonObject.optString("storyId")) {
        this.name = jsonObject.optString("storyName")
        this.order = jsonObject.optInt("storyOrder")
        this.artworkCount = jsonObject.optInt("artworkCount")
        val creatorJsonObject = jsonObject.optJSONObject("creator")
        this.creator = creatorJsonObject?.let { ArtistSimpleItem(it) }
    }

    constructor(parcel: Parcel) : super(parcel.readString()) {
        // Throws if the parcelled name is null; every other constructor sets name from a non-null
        // String.
        this.name = parcel.readString()!!
        this.artworkCount = parcel.readInt()
        this.order = parcel.readInt()
        this.creator = parcel.readParcelable(ArtistSimpleItem::class.java.classLoader)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(artworkCount)
        dest.writeInt(order)
        // Written with flags 0 and read back with ArtistSimpleItem's class loader. The order id,
        // name, count, order, creator must match the Parcel constructor.
        dest.writeParcelable(creator, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        var CREATOR: Parcelable.Creator<CollectionItem> = ItemParcelCreator(0)
    }
}
