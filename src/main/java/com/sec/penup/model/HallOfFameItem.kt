/*
 * Hall of fame entry that swaps the simple artist for a full ArtistItem, read from the nested
 * "artist" object. It appends that artist after the parent's parcel data, and the parcel
 * constructor reads it back last.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class HallOfFameItem : HallOfFameSimpleItem {

    override val artist: ArtistItem?

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json) {
        this.artist = ArtistItem(json.getJSONObject("artist"))
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        super.writeToParcel(dest, flag)
        dest.writeParcelable(artist, flag)
    }

    constructor(source: Parcel) : super(source) {
        this.artist = source.readParcelable(ArtistItem::class.java.classLoader)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<HallOfFameItem> = ItemParcelCreator(11)
    }
}
