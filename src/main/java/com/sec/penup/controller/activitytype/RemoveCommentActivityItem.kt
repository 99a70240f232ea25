/*
 * Parses a removed-comment activity with the removed-artwork item's JSON handling, which may throw
 * JSONException, and reports its type as REMOVE_COMMENT.
 */
package com.sec.penup.controller.activitytype

import com.sec.penup.model.IActivity
import com.sec.penup.model.RemoveArtworkItem
import org.json.JSONException
import org.json.JSONObject

class RemoveCommentActivityItem @Throws(JSONException::class) constructor(json: JSONObject) : RemoveArtworkItem(json) {
    override val activityType: IActivity.Type
        get() = IActivity.Type.REMOVE_COMMENT
}
