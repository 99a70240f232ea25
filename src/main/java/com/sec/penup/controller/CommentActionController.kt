/*
 * Deletes comments and replies, and likes or unlikes them. Each method picks a URL from the item's
 * kind and a source code, then passes it to the inherited insert and delete methods. Replies are
 * addressed by their own id plus the parent activity id. Top-level comments are addressed by
 * comment id, except fanbook deletes, which use the activity id.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.model.content.artwork.Comment
import com.sec.penup.model.content.artwork.Reply

class CommentActionController(
        context: Context?, name: String?, KEY_INCREMENTAL: Boolean)
    : BaseRequestController(context, name, KEY_INCREMENTAL) {

    fun deleteComment(item: CommentItem?, sourceType: Int) {
        // A null item returns without starting any request.
        if (item == null) return

        var id: String? = null
        var url: Url? = null

        // Both isReply and the ReplyItem type must hold. An item flagged as a reply that is not a
        // ReplyItem falls through to the comment branch.
        if (item.isReply && item is ReplyItem) {
            val replyItem = item as ReplyItem

            id = replyItem.id
            val parentActivityId = replyItem.parentActivityId

            url = Url.withAppendedIds(Reply.DELETE_URL, id, parentActivityId)
            // sourceType picks the linkType: 1 gives FB, 2 gives LVD and 4 gives CLR. Any other
            // value, such as 0 or 3, gives AW.
            val linkType: ReplyItem.LinkType = when (sourceType) {
                1 -> ReplyItem.LinkType.FB
                2 -> ReplyItem.LinkType.LVD
                4 -> ReplyItem.LinkType.CLR
                else -> ReplyItem.LinkType.AW
            }
            url = Url.appendParameters(url, Url.Parameter("linkType", linkType.toString()))

            // Reply deletes also use request code 2, so callers cannot tell reply and comment
            // deletes apart by code.
            startDelete(2, null, url)
        } else {
            // Source 2 deletes by comment id with type=beltevan, and source 1 deletes the
            // fanbook entry by activityId. Any other source deletes by comment id. Every path uses
            // request code 2.
            if (sourceType == 2) {
                id = item.id
                url = Url.appendParameters(Url.withAppendedId(Comment.DELETE_URL, id),
                        Url.Parameter("type", "beltevan"))
                startDelete(2, null, url)
            } else if (sourceType == 1) {
                id = item.activityId
                url = Url.withAppendedId(Fanbook.DELETE_URL, id)
                startDelete(2, null, url)
            } else {
                id = item.id
                url = Url.withAppendedId(Comment.DELETE_URL, id)
                startDelete(2, null, url)
            }
        }

    }

    fun updateFavorite(what: Int, item: CommentItem?, favorite: Boolean) {
        var url: Url
        // item must be non-null, because the !! throws a NullPointerException otherwise. The what
        // code is used unchanged for both like and unlike.
        if (item!!.isReply && item is ReplyItem) {
            val replyItem: ReplyItem = item as ReplyItem
            url = Url.withAppendedIds(Reply.FAVORITE_URL, replyItem.id, replyItem.parentActivityId)
            url = Url.appendParameters(url)
        } else {
            url = Url.withAppendedId(Comment.FAVORITE_URL, item.id)
            // Only the BelteVan and fanbook comment activity types get a type parameter; every
            // other comment uses the bare favorite URL.
            if (item.activityType === IActivity.Type.COMMENT_ON_BELTEVAN_PAGE) {
                url = Url.appendParameters(url, Url.Parameter("type", "beltevan"))
            } else if (item.activityType === IActivity.Type.COMMENT_ON_FANBOOK_PAGE) {
                url = Url.appendParameters(url, Url.Parameter("type", "fanbook"))
            }
        }

        // true inserts on the favorite URL and false deletes on the same URL, so like and unlike
        // differ only in the method called.
        if (favorite) {
            startInsert(what, null, url, null)
        } else {
            startDelete(what, null, url)
        }
    }
}
