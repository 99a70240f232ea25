/*
 * Represents a favorite activity on an artwork, built from either a JSON object or a Parcel. The
 * Parcel constructor reads the superclass fields first and the activity id last, matching the
 * order in which writeToParcel writes them.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

open class FavoriteItem : ArtworkSocialItem {
    override var activityType: IActivity.Type = IActivity.Type.FAVORITE
    override var activityId: String? = null

    override fun getText(): String? {
        return null
    }

    /**
     * The JSON activityId is passed up as the item id and also stored here; optString does not
     * throw when the key is missing.
     */
    constructor(json: JSONObject) : super(json.optString("activityId"), json) {
        activityId = json.optString("activityId")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass writes first, and activityId must stay last so the Parcel constructor
        // reads it after super(source).
        super.writeToParcel(dest, flags)
        dest.writeString(activityId)
    }

    constructor(source: Parcel) : super(source) {
        activityId = source.readString()
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<FavoriteItem> = object : Parcelable.Creator<FavoriteItem> {
            override fun createFromParcel(source: Parcel): FavoriteItem {
                return FavoriteItem(source)
            }

            override fun newArray(size: Int): Array<FavoriteItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
