/*
 * Represents a profile-block activity whose artist and registration date come from one JSON
 * object. It never has artwork or text. Parceling writes id, artist and date in that order, and
 * the Parcel constructor reads them back in the same order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class ProfileBlockItem : BaseItem, IActivity {

    /**
     * Throws NullPointerException if the base id is null.
     */
    override val activityId: String
        get() = id!!

    override val artist: ArtistSimpleItem?

    override val artwork: ArtworkSimpleItem? = null

    override val text: String? = null

    override val date: Long

    override val activityType: IActivity.Type
        get() = IActivity.Type.PROFILE_BLOCK

    /**
     * A missing activityId becomes an empty string through optString. A missing or non-numeric
     * regDate makes getLong throw JSONException.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.optString("activityId")) {
        // The artist is built from the whole activity object, not from a nested one.
        artist = ArtistSimpleItem(json)
        date = json.getLong("regDate")
    }

    /**
     * artwork and text are always null, so they are not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(artist, flags)
        dest.writeLong(date)
    }

    constructor(source: Parcel) : super(source.readString()) {
        // The class loader is passed so the ArtistSimpleItem can be recreated.
        artist = source.readParcelable<Parcelable>(ArtistSimpleItem::class.java.classLoader) as ArtistSimpleItem?
        date = source.readLong()
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<ProfileBlockItem> = ItemParcelCreator(19)
    }
}
