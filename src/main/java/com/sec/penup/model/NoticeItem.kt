/*
 * Notice list entry that can be built directly, from JSON or from a Parcel. The JSON path uses opt
 * getters throughout, so missing keys give empty strings, 0 or false instead of an exception.
 * isOpened is local state that open and close toggle: it starts false, is not read from JSON, and
 * survives a parcel round trip. isNoticeContent picks out notice entries by their prefix.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

class NoticeItem : BaseItem {

    val contentsUrl: String?
    val title: String?
    val date: Long
    val isNew: Boolean
    val locale: String?
    var isOpened = false
        private set
    private val mPrefix: String?
    val imageUrl: String?
    val isLatestChallenge: Boolean

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is written first by hand because the parcel constructor passes the first string
        // straight to the BaseItem constructor.
        dest.writeString(id)
        dest.writeString(contentsUrl)
        dest.writeString(title)
        dest.writeLong(date)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(locale)
        dest.writeInt(if (isOpened) 1 else 0)
        dest.writeString(mPrefix)
        dest.writeString(imageUrl)
        dest.writeInt(if (isLatestChallenge) 1 else 0)
    }

    /**
     * Direct construction fixes the locale to "en_US" and the prefix to "not", so isNoticeContent
     * is true; the item has no image and is not new.
     */
    constructor(id: String?, contentsUrl: String?, title: String?, date: Long, challenge: Boolean) : super(id) {
        this.contentsUrl = contentsUrl
        this.title = title
        this.date = date
        this.isNew = false
        this.locale = "en_US"
        this.mPrefix = "not"
        this.imageUrl = ""
        this.isLatestChallenge = challenge
    }

    constructor(source: Parcel) : super(source.readString()) {
        this.contentsUrl = source.readString()
        this.title = source.readString()
        this.date = source.readLong()
        this.isNew = source.readInt() == 1
        this.locale = source.readString()
        this.isOpened = source.readInt() == 1
        this.mPrefix = source.readString()
        this.imageUrl = source.readString()
        this.isLatestChallenge = source.readInt() == 1
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject) : super(json.optString("noticeId")) {
        contentsUrl = json.optString("contentsUrl")
        title = json.optString("title")
        date = json.optLong("startDate")
        isNew = json.optBoolean("isNew")
        locale = json.optString("locale")
        mPrefix = json.optString("prefix")
        imageUrl = json.optString("imageUrl")
        // isLatestChallenge comes from the "isLinkStart" key.
        isLatestChallenge = json.optBoolean("isLinkStart")
    }

    fun open() {
        isOpened = true
    }

    fun close() {
        isOpened = false
    }

    /**
     * The match ignores case, so "NOT" also counts; a null prefix gives false.
     */
    fun isNoticeContent() = "not".equals(mPrefix, true)

    companion object {

        @JvmField var CREATOR: Parcelable.Creator<NoticeItem> = ItemParcelCreator(16)
    }
}
