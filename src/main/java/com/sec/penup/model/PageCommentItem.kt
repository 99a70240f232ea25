/*
 * Builds a comment item from JSON, tags it with the given activity type, and takes an optional
 * file URL from a nested page object whose key depends on that type. Equality adds the file URL to
 * the parent's check, but the hash depends only on the id.
 */
package com.sec.penup.model

import android.text.TextUtils
import org.json.JSONObject

class PageCommentItem(json: JSONObject, type: IActivity.Type) : CommentItem(json) {

    var fileUrl: String? = null
        private set

    init {
        activityType = type

        // Only the live-drawing mention type reads the "beltevanPage" object. Every other type,
        // including unrelated ones, reads "coloringPage".
        val mType = when (type) {
            IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT -> "beltevanPage"
            else -> "coloringPage"
        }
        // If the chosen key is missing or is not an object, fileUrl stays null. If the object
        // exists but has no "fileUrl", optString gives an empty string instead.
        val pageItem = json.optJSONObject(mType)
        pageItem?.apply {
            fileUrl = optString("fileUrl")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PageCommentItem) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // Kotlin's nullable String equals is used here, so two null URLs compare as equal.
        if (!fileUrl.equals(other.fileUrl)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null or empty id hashes to 0. Otherwise the hash is the id's hash times 63.
        return (if (TextUtils.isEmpty(id)) 0 else id!!.hashCode()) * 63
    }
}
