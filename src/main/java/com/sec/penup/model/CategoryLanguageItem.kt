/*
 * Pairs a locale code with a localized category name, read from JSON or a Parcel. Both paths fill
 * the same two fields, and the Parcel order is locale, then name.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class CategoryLanguageItem : Parcelable {

    var locale: String?
        private set
    var localeName: String?
        private set

    constructor(inParcel: Parcel) {
        locale = inParcel.readString()
        localeName = inParcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locale)
        dest.writeString(localeName)
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        // optString returns an empty string rather than null for a missing key, so items built
        // from JSON never hold null in either field.
        locale = json.optString("locale")
        localeName = json.optString("categoryLocaleName")
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<CategoryLanguageItem> = object : Parcelable.Creator<CategoryLanguageItem> {
            override fun createFromParcel(source: Parcel): CategoryLanguageItem = CategoryLanguageItem(source)

            override fun newArray(size: Int): Array<CategoryLanguageItem?> = arrayOfNulls(size)
        }
    }
}
