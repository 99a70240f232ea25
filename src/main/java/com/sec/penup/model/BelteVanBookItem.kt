/*
 * Holds one book entry, built either from a server JSON object or from a Parcel; both paths fill
 * the same fields. getBookName picks a localized name from the language map and falls back to the
 * plain name when there is no map or no matching key. The cover image URL is always derived from
 * the raw file URL through AppUtils.appendMediumSuffix, so only the raw URL is written to the
 * parcel.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils
import java.util.Locale

open class BelteVanBookItem : BaseItem {

    private val mBookName: String?

    val pageCount: String?
    val isNew: Boolean
    val coverImageUrl: String?
    private var mCoverImageFileUrl: String?
    private var mLanguageMap: Map<String, String>? = null

    override fun describeContents(): Int {
        return 0
    }

    fun getBookName(): String? {
        val locale = Locale.getDefault().language
        // The lookup key is the bare language code of the default locale, such as "ko" and not
        // "ko_KR", so a map key in any other form never matches and mBookName is returned.
        mLanguageMap?.let { it[locale]?.let { return it }}
        return mBookName
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        dest.writeString(mBookName)
        dest.writeString(pageCount)
        dest.writeString(mCoverImageFileUrl)
        // The parcel constructor reads in this same order, with the map coming before the isNew
        // flag.
        dest.writeMap(mLanguageMap)
        dest.writeInt(if (isNew) 1 else 0)
    }

    constructor(source: Parcel) : super(source.readString()) {
        this.mBookName = source.readString()
        this.pageCount = source.readString()
        this.mCoverImageFileUrl = source.readString()
        this.coverImageUrl = AppUtils.appendMediumSuffix(mCoverImageFileUrl)
        this.mLanguageMap = source.readHashMap(HashMap::class.java.classLoader) as MutableMap<String, String>?
        this.isNew = source.readInt() == 1
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.getString("lessonId")) {
        this.mBookName = json.getString("lessonName")
        this.pageCount = json.getString("pageCount")
        this.mCoverImageFileUrl = json.getString("fileUrl")
        this.coverImageUrl = AppUtils.appendMediumSuffix(mCoverImageFileUrl)

        val languageArray = json.optJSONArray("languageList")
        if (languageArray == null) {
            // Without a languageList, getBookName always returns the plain lessonName.
            mLanguageMap = null
        } else {
            mLanguageMap = HashMap()
            for (i in 0 until languageArray.length()) {
                val locale = languageArray.getJSONObject(i).optString("locale")
                val lessonName = languageArray.getJSONObject(i).optString("lessonLocaleName")
                (mLanguageMap as HashMap<String?, String?>).put(locale, lessonName)
            }
        }

        this.isNew = json.getBoolean("isNew")
    }

    companion object {

        @JvmField var CREATOR: Parcelable.Creator<BelteVanBookItem> = ItemParcelCreator(14)
    }
}
