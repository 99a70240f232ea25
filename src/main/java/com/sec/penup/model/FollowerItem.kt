/*
 * Records a follow as an activity of type FOLLOW with a date and an artist, but no text or
 * artwork. It is built from either JSON or a Parcel. writeToParcel writes the id, artist, date and
 * activityId in exactly the order the Parcel constructor reads them back.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class FollowerItem : BaseItem, IActivity {
    override val date: Long
    override val activityType: IActivity.Type
        get() = IActivity.Type.FOLLOW
    override val text: String?
        get() = null
    override val artist: ArtistSimpleItem?
    override val artwork: ArtworkSimpleItem?
        get() = null
    override val activityId: String?

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("followingId")) {
        // getString and getLong throw JSONException when followingId or regDate is missing, while
        // activityId is optional; the artist is built from the same JSON object.
        artist = ArtistSimpleItem(json)
        date = json.getLong("regDate")
        activityId = json.optString("activityId")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(artist, flags)
        dest.writeLong(date)
        dest.writeString(activityId)
    }

    constructor(source: Parcel) : super(source.readString()) {
        // The class loader lets readParcelable find the ArtistSimpleItem type when it rebuilds the
        // artist.
        artist = source.readParcelable<ArtistSimpleItem>(ArtistSimpleItem::class.java.getClassLoader())
        date = source.readLong()
        activityId = source.readString()
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<FollowerItem> = object : Parcelable.Creator<FollowerItem> {
            override fun createFromParcel(source: Parcel): FollowerItem {
                return FollowerItem(source)
            }

            override fun newArray(size: Int): Array<FollowerItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
