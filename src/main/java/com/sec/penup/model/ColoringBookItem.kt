/*
 * Models a coloring book whose display name can depend on the device language. The JSON
 * constructor requires bookId, bookName, pageCount and fileUrl, and it builds an optional
 * locale-to-name map from languageList. bookName looks up the current language in that map and
 * falls back to the default name. Parcel write and read keep the same order: id, name, page count,
 * file URL, language map.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

open class ColoringBookItem : BaseItem, Parcelable {

    private val mBookName: String?
    var pageCount: String? = null
        private set
    var fileUrl: String? = null
        private set

    private var mLanguageMap: Map<String, String>? = null

    val bookName: String?
        get() {
            var name: String? = null

            // Locale.getDefault().language gives a code such as "en". With a map holding only
            // "ko", an English device finds no match and falls back to mBookName.
            val language = Locale.getDefault().language
            if (mLanguageMap != null) {
                name = mLanguageMap!![language]
            }

            if (name == null) {
                name = mBookName
            }

            return name
        }

    /**
     * This constructor leaves pageCount, fileUrl and the language map null, so bookName always
     * returns the given name.
     */
    constructor(id: String?, bookName: String?) : super(id) {
        mBookName = bookName
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("bookId")) {
        mBookName = json.getString("bookName")
        pageCount = json.getString("pageCount")
        fileUrl = json.getString("fileUrl")
        val jsonArray = json.optJSONArray("languageList")
        if (jsonArray == null) {
            mLanguageMap = null
        } else {
            val map = LinkedHashMap<String, String>()
            for (i in 0 until jsonArray.length()) {
                // A repeated locale keeps the later name, and a missing locale key is stored as
                // the empty string.
                map[jsonArray.getJSONObject(i).optString("locale")] = jsonArray.getJSONObject(i).optString("bookLocaleName")
            }
            mLanguageMap = map
        }
    }

    constructor(parcel: Parcel) : super(parcel.readString()) {
        mBookName = parcel.readString()
        pageCount = parcel.readString()
        fileUrl = parcel.readString()
        @Suppress("UNCHECKED_CAST")
        mLanguageMap = parcel.readHashMap(HashMap::class.java.classLoader) as Map<String, String>?
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(mBookName)
        dest.writeString(pageCount)
        dest.writeString(fileUrl)
        dest.writeMap(mLanguageMap)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        var CREATOR: Parcelable.Creator<ColoringBookItem> = ItemParcelCreator(1)
    }
}
