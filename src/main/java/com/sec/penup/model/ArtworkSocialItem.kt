/*
 * Serves as the base for activity entries that pair a date, an artist and an optional artwork,
 * filled from a JSON activity object or a Parcel; subclasses supply the display text. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, starting with the id
 * that BaseItem receives.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

abstract class ArtworkSocialItem : BaseItem, IActivity, Parcelable {

    override var date: Long = 0

    override var artist: ArtistSimpleItem? = null

    override var artwork: ArtworkSimpleItem? = null

    var artistId: String? = null

    var pageId: String? = null

    var fanbookUserName: String? = null

    private val mMentionedUserId: String?

    constructor(id: String?, json: JSONObject) : super(id) {
        val activityObject = json
        date = activityObject.optLong("regDate")
        // When there is no nested creator object, the artist is read from the activity object's
        // own fields instead.
        val creatorObject = activityObject.optJSONObject("creator")
        if (creatorObject == null) {
            artist = ArtistSimpleItem(activityObject)
        } else {
            artist = ArtistSimpleItem(creatorObject)
        }

        // A missing artwork object leaves artwork null, and writeParcelable then records null for
        // it, which readParcelable returns as null.
        val artworkObject = activityObject.optJSONObject("artwork")
        if (artworkObject == null) {
            artwork = null
        } else {
            artwork = ArtworkSimpleItem(artworkObject)
        }

        artistId = activityObject.optString("artistId")
        pageId = activityObject.optString("pageId")
        mMentionedUserId = activityObject.optString("mentionedUserId")
        // The fanbook user name is taken from the artistName key.
        fanbookUserName = activityObject.optString("artistName")
    }

    abstract override val text: String

    constructor(inParcel: Parcel) : super(inParcel.readString()) {

        date = inParcel.readLong()
        // Nested items are read with their own class loaders so that their CREATORs can be found.
        artist = inParcel.readParcelable<ArtistSimpleItem>(ArtistSimpleItem::class.java.classLoader)
        artwork = inParcel.readParcelable<ArtworkSimpleItem>(ArtworkSimpleItem::class.java.classLoader)
        artistId = inParcel.readString()
        pageId = inParcel.readString()
        mMentionedUserId = inParcel.readString()
        fanbookUserName = inParcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(id)
        dest.writeLong(date)
        dest.writeParcelable(artist, flag)
        dest.writeParcelable(artwork, flag)
        dest.writeString(artistId)
        dest.writeString(pageId)
        dest.writeString(mMentionedUserId)
        dest.writeString(fanbookUserName)
    }
}
