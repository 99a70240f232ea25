/*
 * Popup notice built from JSON or from a Parcel. From JSON, only the first object of the
 * "popupUrl" and "linkPage" arrays is read, and later entries are ignored. A missing array, or a
 * first entry that is not an object, leaves the matching fields null. popupType is read with
 * optString, so it is never null after JSON parsing.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class NoticePopupItem : BaseItem {

    var popupType: String? = null
        private set

    var appLink: String? = null
        private set
    var firstKey: String? = null
        private set
    var secondKey: String? = null
        private set

    var innerUrl: String? = null
        private set
    var imageRatio: Double? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(popupType)
        dest.writeString(appLink)
        dest.writeString(firstKey)
        dest.writeString(secondKey)
        dest.writeString(innerUrl)
        // A null ratio is written as 1.0, so after a parcel round trip imageRatio is 1.0 instead
        // of null.
        dest.writeDouble(imageRatio ?: DEFAULT_IMAGE_RATIO)
    }

    constructor(`in`: Parcel) : super(`in`.readString()) {
        this.popupType = `in`.readString()

        appLink = `in`.readString()
        firstKey = `in`.readString()
        secondKey = `in`.readString()

        innerUrl = `in`.readString()
        // Always non-null here, unlike after JSON parsing with no usable popupUrl entry.
        imageRatio = `in`.readDouble()
    }

    constructor(json: JSONObject) : super(json.optString("popupId")) {
        popupType = json.optString("popupType")

        val popupUrlArray = json.optJSONArray("popupUrl")
        if (popupUrlArray != null) {
            val popupUrlElement = popupUrlArray.optJSONObject(0)
            if (popupUrlElement != null) {
                innerUrl = popupUrlElement.optString("innerUrl")
                // Falls back to 1.0 when the entry has no "imageRatio".
                imageRatio = popupUrlElement.optDouble("imageRatio", DEFAULT_IMAGE_RATIO)
            }
        }

        val linkPageArray = json.optJSONArray("linkPage")
        if (linkPageArray != null) {
            val linkPageElement = linkPageArray.optJSONObject(0)
            if (linkPageElement != null) {
                appLink = linkPageElement.optString("appLink")
                firstKey = linkPageElement.optString("keyValue1")
                secondKey = linkPageElement.optString("keyValue2")
            }
        }
    }

    companion object {

        @JvmField var CREATOR: Parcelable.Creator<NoticePopupItem> = ItemParcelCreator(17)
        private val DEFAULT_IMAGE_RATIO = 1.0
        const val ARRAY_INTRODUCTION_POPUP_CURRENT_LIST = "popupCurrentList"
    }
}
