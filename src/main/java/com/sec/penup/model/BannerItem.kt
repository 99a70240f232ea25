/*
 * Describes a banner with background images, an in-app link with two key values, and per-locale
 * titles, built from JSON or a Parcel. The link data comes from the first entry of linkPage.
 * Titles are kept in a locale-to-title map and picked at read time by the device language.
 * writeToParcel and the Parcel constructor share one field order, ending with the map.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

class BannerItem : BaseItem, Parcelable {
    var backgroundUrl: String?
        private set
    var appLink: String?
        private set

    private var mBackgroundLargeScreenUrl: String?
    var firstKey: String?
        private set
    var secondKey: String?
        private set
    private var mLanguageMap: Map<String, String>? = null

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.optString(ID)) {
        backgroundUrl = json.optString("backgroundUrl")
        mBackgroundLargeScreenUrl = json.optString("backgroundUrlForTablet")
        // linkPage must exist and hold at least one object with appLink, keyValue1 and keyValue2,
        // otherwise a JSONException is thrown. Entries after the first are ignored.
        val linkArrays = json.getJSONArray("linkPage")
        val linkObject = linkArrays.getJSONObject(0)
        appLink = linkObject.getString("appLink")
        firstKey = linkObject.getString("keyValue1")
        secondKey = linkObject.getString("keyValue2")

        val languageArray = json.optJSONArray("languageList")

        // Without a languageList the map stays null, and getBannerTitle then returns null.
        if (languageArray == null) {
            mLanguageMap = null
        } else {
            mLanguageMap = HashMap()
            val languageCount = languageArray.length()
            for (i in 0 until languageCount) {
                // A repeated locale overwrites the title stored earlier for it.
                val key = languageArray.getJSONObject(i).optString("locale")
                val value = languageArray.getJSONObject(i).optString("title")
                (mLanguageMap as HashMap<String, String>)[key] = value
            }
        }
    }

    fun getBackgroundLargeScreenUrl(): String? {
        // Falls back to the regular background when the tablet URL is empty or is the text "null"
        // in any letter case.
        return if (TextUtils.isEmpty(mBackgroundLargeScreenUrl) || "null".equals(mBackgroundLargeScreenUrl, ignoreCase = true)) {
            backgroundUrl
        } else {
            mBackgroundLargeScreenUrl
        }
    }

    fun getBannerTitle(): String? {
        // Matches by language code only, such as "en". If that code is absent, any title in the
        // map is returned in HashMap iteration order; the result is null if the map is null or
        // empty.
        val currentLanguage = Locale.getDefault().language
        return mLanguageMap?.get(currentLanguage) ?: mLanguageMap?.values?.firstOrNull()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        dest.writeString(backgroundUrl)
        dest.writeString(mBackgroundLargeScreenUrl)
        dest.writeString(appLink)
        dest.writeString(firstKey)
        dest.writeString(secondKey)
        dest.writeMap(mLanguageMap)
    }

    constructor(inParcel: Parcel) : super(inParcel.readString()) {
        backgroundUrl = inParcel.readString()
        mBackgroundLargeScreenUrl = inParcel.readString()
        appLink = inParcel.readString()
        firstKey = inParcel.readString()
        secondKey = inParcel.readString()
        @Suppress("UNCHECKED_CAST")
        mLanguageMap = inParcel.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>?
    }

    companion object {

        @JvmField
        var CREATOR: Parcelable.Creator<BannerItem> = object : Parcelable.Creator<BannerItem> {
            override fun createFromParcel(source: Parcel): BannerItem = BannerItem(source)

            override fun newArray(size: Int): Array<BannerItem?> = arrayOfNulls(size)
        }

        private const val ID = "bannerId"

        const val ARRAY_BANNER_CURRENT = "curationCurrentList"
    }
}
