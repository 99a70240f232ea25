/*
 * A comment list whose entries all parse by one type fixed at construction. Both the fanbook and
 * BelteVan comment lists are built through it.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.BelteVanPageCommentItem
import org.json.JSONObject

class TypedCommentListController(context: Context?, url: Url?, name: String?, val type: Int)
    : CommentListController(context, url, name) {

    /**
     * Type 0 (the fanbook) yields a plain CommentItem; every other value, including 1, yields
     * BelteVanPageCommentItem.
     */
    public override fun getItem(result: JSONObject): Parcelable {
        // type is matched against CommentController.DEFAULT_TYPE, which is 0. ArtistController
        // passes its own DEFAULT_TYPE, also 0, so fanbook lists take the createComment branch,
        // while BelteVan passes 1.
        return when (type) {
            CommentController.DEFAULT_TYPE -> createComment(result)
            else -> BelteVanPageCommentItem(result)
        }
    }
}
