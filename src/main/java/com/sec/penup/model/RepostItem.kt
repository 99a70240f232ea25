/*
 * Represents a repost of an artwork, built from JSON or from a Parcel. The JSON constructor passes
 * activityId to the superclass as its id and builds a CollectionItem from the same JSON object;
 * text exposes that collection's name. writeToParcel appends the title, collection, activity id
 * and host artwork id after the superclass data, and the Parcel constructor reads them back in
 * that order.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import org.json.JSONObject

open class RepostItem : ArtworkSocialItem {
    private val mArtworkTitle: String?

    /** Falls back to the default post title when the artwork has no title. */
    val artworkTitle: String
        get() {
            // An empty server title is replaced by the localized default post title, looked up
            // through the application context on each call.
            if (mArtworkTitle!!.isEmpty()) {
                return PenUpApp.instance.applicationContext.getString(R.string.post_artwork_default_title)
            }
            return mArtworkTitle
        }

    val collection: CollectionItem?

    final override val activityId: String?

    val hostArtworkId: String?

    override val activityType: IActivity.Type
        get() = IActivity.Type.REPOST

    override val text: String?
        get() = collection?.name

    constructor(jsonObject: JSONObject) : super(jsonObject.optString("activityId"), jsonObject) {
        mArtworkTitle = jsonObject.optString("artworkTitle")
        // The collection is parsed from the whole repost JSON object, not from a nested one.
        collection = CollectionItem(jsonObject)
        activityId = jsonObject.optString("activityId")
        hostArtworkId = jsonObject.optString("hostArtworkId")
    }

    constructor(`in`: Parcel) : super(`in`) {
        mArtworkTitle = `in`.readString()
        // CollectionItem's class loader is passed so that the Parcel can instantiate the nested
        // object.
        collection = `in`.readParcelable<CollectionItem>(CollectionItem::class.java.classLoader)
        activityId = `in`.readString()
        hostArtworkId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        super.writeToParcel(dest, i)
        dest.writeString(mArtworkTitle)
        // The write flags are passed on to the nested collection.
        dest.writeParcelable(collection, i)
        dest.writeString(activityId)
        dest.writeString(hostArtworkId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<RepostItem> = object : Parcelable.Creator<RepostItem> {
            override fun createFromParcel(source: Parcel): RepostItem = RepostItem(source)

            override fun newArray(size: Int): Array<RepostItem?> = arrayOfNulls(size)
        }
    }
}
