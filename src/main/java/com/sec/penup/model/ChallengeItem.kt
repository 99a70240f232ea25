/*
 * Builds a challenge model from a server JSON object and carries part of it through a Parcel. The
 * JSON constructor lets ChallengeSimpleItem read the id and small banner first. It then derives
 * the medium and "_off" banner URLs from the same raw banner value and collects the top artworks.
 * A NoticeItem is built only when a non-null notice is present. writeToParcel and the Parcel
 * constructor must keep the same field order: id, banner, off banner, title, date, notice,
 * in-progress flag.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sec.penup.common.tools.PLog
import org.json.JSONException
import org.json.JSONObject
import app.parcel.ModelParcelCreator
import app.util.AppUtils

class ChallengeItem : ChallengeSimpleItem {
    val bannerUrl: String?
    val title: String?
    val date: Long
    val offBannerUrl: String?
    var noticeItem: NoticeItem? = null
        private set
    var isInProgress: Boolean = false
        private set
    val topArtworkList: ArrayList<ArtworkItem> = ArrayList()

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(jsonObject) {
        // The raw banner URL is kept so that both the medium-size URL and the off-state URL come
        // from it rather than from an already suffixed value.
        val tempBannerUrl = jsonObject.optString("bannerImageUrl")
        bannerUrl = AppUtils.appendMediumSuffix(tempBannerUrl)
        title = jsonObject.optString("title")
        date = jsonObject.optLong("endDate")
        // An empty or missing banner gives a null off banner; otherwise "a.png" becomes
        // "a.png_off", with the suffix placed after any file extension.
        offBannerUrl = if (TextUtils.isEmpty(tempBannerUrl)) {
            null
        } else {
            String.format("%s_off", tempBannerUrl)
        }
        isInProgress = jsonObject.optBoolean("isCurrent")
        // getJSONArray throws JSONException when artworkList is absent, so that key is required
        // for the whole object to build.
        val artworkJsonArray = jsonObject.getJSONArray("artworkList")
        val length = artworkJsonArray.length()
        for (i in 0 until length) {
            // Entries that are not objects are logged and skipped, so one bad entry does not fail
            // the whole list.
            var item: JSONObject? = if (artworkJsonArray.get(i) is JSONObject) {
                artworkJsonArray.get(i) as JSONObject
            } else {
                PLog.logError(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject")
                null
            }
            var artworkItem: ArtworkItem? = item?.let {
                if ("null" == it.toString()) {
                    null
                } else {
                    ArtworkItem(it)
                }
            }
            if (artworkItem != null) {
                topArtworkList.add(artworkItem)
            }
        }
        if (jsonObject.has("noticeDetail")) {
            // A key present with a JSON null value reads back as the string "null", so that case
            // leaves noticeItem null. Inside a real notice every field but isLinkStart is
            // required.
            if ("null" != jsonObject.getString("noticeDetail")) {
                val notice = jsonObject.getJSONObject("noticeDetail")
                val contentsUrl = notice.getString("contentsUrl")
                val title = notice.getString("title")
                val id = notice.getString("noticeId")
                val date = notice.getLong("regDate")
                val isLinkStart = notice.optBoolean("isLinkStart")
                noticeItem = NoticeItem(id, contentsUrl, title, date, isLinkStart)
            }
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them. The id comes first through the
     * superclass, and the small banner is passed as null.
     */
    constructor(source: Parcel) : super(source.readString(), null) {
        bannerUrl = source.readString()
        offBannerUrl = source.readString()
        title = source.readString()
        date = source.readLong()
        noticeItem = source.readParcelable(NoticeItem::class.java.classLoader)
        isInProgress = source.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(bannerUrl)
        dest.writeString(offBannerUrl)
        dest.writeString(title)
        dest.writeLong(date)
        dest.writeParcelable(noticeItem, flags)
        // Booleans cross the parcel as 1 or 0 and are read back by comparing with 1.
        dest.writeInt(if (isInProgress) 1 else 0)
    }

    companion object {
        private val TAG = ChallengeItem::class.java.canonicalName

        @JvmField
        var CREATOR: Parcelable.Creator<ChallengeItem> = ModelParcelCreator(28)
    }
}
