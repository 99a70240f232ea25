package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.CommentItem
import org.json.JSONObject

class TypedCommentListController(context: Context?, url: Url?, name: String?, val type: Int)
    : CommentListController(context, url, name) {

    /**
     * Both branches parse alike; the per-type choice happens in parseCommentItem.
     */
    public override fun getItem(result: JSONObject): Parcelable {
        return when (type) {
            CommentController.DEFAULT_TYPE -> parseCommentItem(result)
            else -> parseCommentItem(result)
        }
    }

    override fun parseCommentItem(json: JSONObject): CommentItem {
        return when (type) {
            // Type 0 yields ArtistCommentItem; every other value, including 1, yields
            // BelteVanPageCommentItem.
            CommentController.DEFAULT_TYPE -> ArtistCommentItem(json)
            else -> BelteVanPageCommentItem(json)
        }

    }
}
