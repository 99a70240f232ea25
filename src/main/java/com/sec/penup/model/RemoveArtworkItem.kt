/*
 * Holds a notice about an artwork removed for a block, built either from a server JSON object or
 * from a Parcel. The JSON constructor reads the ids and title, reformats the registration date,
 * turns the block type into a flag reason through the application context, and picks the guide
 * text for the current locale from a nested object. The Parcel constructor and writeToParcel move
 * the same five strings in the same order after the superclass data, so the two must be changed
 * together. The activity type is fixed to REMOVE_ARTWORK and text is null.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.CscUtils
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.common.tools.PenUpApp
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils

open class RemoveArtworkItem : ArtworkSocialItem {
    final override val activityId: String?

    var artworkTitle: String? = null

    var regDate: String? = null

    var blockType: String? = null

    var blockGuide: String? = null

    override val activityType: IActivity.Type
        get() = IActivity.Type.REMOVE_ARTWORK

    override val text: String?
        get() = null

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject) : super(jsonObject.optString("commentId"), jsonObject) {
        activityId = jsonObject.optString("activityId")
        artworkTitle = jsonObject.optString("artworkTitle")
        regDate = if (activityType == IActivity.Type.BLOCK_COLORING_PAGE) {
            DateUtil.reformatDateString(jsonObject.optString("pageRegDate"))
        } else {
            DateUtil.reformatDateString(jsonObject.optString("regDate"))
        }

        val context = PenUpApp.instance.applicationContext
        blockType = AppUtils.getFlagReason(context, jsonObject.optString("blockType"))
        // getJSONObject throws JSONException when "blockGuide" is missing or is not an object, so
        // the whole constructor fails instead of leaving blockGuide null.
        val blockGuideObject = jsonObject.getJSONObject("blockGuide")
        // A Korean locale selects the "ko" entry and any other locale selects "en"; optString
        // yields an empty string when that key is absent.
        blockGuide = blockGuideObject.optString(if (CscUtils.isKoreanLocale()) "ko" else "en")
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, and reordering either side
     * shifts every later value.
     */
    constructor(`in`: Parcel) : super(`in`) {
        activityId = `in`.readString()
        artworkTitle = `in`.readString()
        regDate = `in`.readString()
        blockType = `in`.readString()
        blockGuide = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Superclass data goes first, to match the super(`in`) call in the Parcel constructor.
        super.writeToParcel(dest, flag)
        dest.writeString(activityId)
        dest.writeString(artworkTitle)
        dest.writeString(regDate)
        dest.writeString(blockType)
        dest.writeString(blockGuide)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<RemoveArtworkItem> = object : Parcelable.Creator<RemoveArtworkItem> {
            override fun createFromParcel(source: Parcel): RemoveArtworkItem = RemoveArtworkItem(source)

            override fun newArray(size: Int): Array<RemoveArtworkItem?> = arrayOfNulls(size)
        }
    }
}
