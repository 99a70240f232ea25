/*
 * Extends CommentItem with a link id, a raw link type string and a parent activity id, filled from
 * JSON or from a Parcel in the same order that writeToParcel uses. The linkType getter maps the
 * raw string to a LinkType without regard to case and returns null for unknown values. Equality
 * adds a parentActivityId check to the superclass rule, while hashCode is derived from id alone.
 */
package com.sec.penup.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import org.json.JSONObject

open class ReplyItem : CommentItem, Parcelable {
    val linkId: String?

    private val mLinkType: String?

    val parentActivityId: String?

    val linkType: LinkType?
        get() {
            // Linear scan over the enum, so "lvd" matches LVD, while an empty or unknown string
            // falls through to null.
            for (linkType in LinkType.entries) {
                if (linkType.value.equals(mLinkType, ignoreCase = true)) {
                    return linkType
                }
            }

            return null
        }

    constructor(jsonObject: JSONObject) : super(jsonObject, true) {
        linkId = jsonObject.optString("linkId")
        mLinkType = jsonObject.optString("linkType")
        parentActivityId = jsonObject.optString("parentActivityId")
    }

    constructor(`in`: Parcel) : super(`in`) {
        linkId = `in`.readString()
        mLinkType = `in`.readString()
        parentActivityId = `in`.readString()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ReplyItem) {
            return false
        }
        if (!super.equals(obj)) {
            return false
        }
        // Two replies that are equal under the CommentItem rule are still unequal when their
        // parent activities differ.
        return parentActivityId == obj.parentActivityId
    }

    override fun hashCode(): Int {
        val prime = 63
        // A null or empty id hashes to 0, so all such replies share one hash; otherwise the id's
        // hash is multiplied by 63.
        val hash = if (TextUtils.isEmpty(id)) 0 else id?.hashCode() ?: 0
        return prime * hash
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        // The three reply fields follow the superclass data, in the order the Parcel constructor
        // reads them.
        super.writeToParcel(dest, i)
        dest.writeString(linkId)
        dest.writeString(mLinkType)
        dest.writeString(parentActivityId)
    }

    enum class LinkType private constructor(val value: String) {
        FB("FB"),
        AW("AW"),
        LVD("LVD"),
        CLR("CLR");


        /**
         * Returns the wire code, so printing an entry gives the server value such as "CLR".
         */
        override fun toString(): String {
            return value
        }
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<ReplyItem> = object : Parcelable.Creator<ReplyItem> {
            override fun createFromParcel(source: Parcel): ReplyItem = ReplyItem(source)

            override fun newArray(size: Int): Array<ReplyItem?> = arrayOfNulls(size)
        }
    }
}
