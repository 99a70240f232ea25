/*
 * Carries a current and a minimum version string, built from plain values, from a JSON response or
 * from a Parcel. It can write both strings to the status preferences.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.PreferenceRegistry
import org.json.JSONException
import org.json.JSONObject

class VersionItem : BaseItem {
    val current: String?
    val minimum: String?

    constructor(current: String?, minimum: String?) : super("") {
        this.current = current
        this.minimum = minimum
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super("") {
        // Both fields must sit under a nested "version" object; a missing key makes getString
        // throw JSONException out of this constructor.
        val version = json.getJSONObject("version")
        this.current = version.getString("current")
        this.minimum = version.getString("minimum")
    }

    /**
     * Reads id, current and minimum in exactly the order writeToParcel writes them; changing one
     * side alone shifts the values read back.
     */
    constructor(src: Parcel) : super(src.readString()) {
        this.current = src.readString()
        this.minimum = src.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(current)
        dest.writeString(minimum)
    }

    fun writeToPreference() {
        // Stores both strings under fixed status keys.
        PreferenceRegistry.statusPreferences.putString("key_status_current", current)
        PreferenceRegistry.statusPreferences.putString("key_status_minimum", minimum)
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<VersionItem> = object : Parcelable.Creator<VersionItem> {
            override fun createFromParcel(source: Parcel): VersionItem = VersionItem(source)

            override fun newArray(size: Int): Array<VersionItem?> = arrayOfNulls(size)
        }
    }
}
