/*
 * Implements CommentRequestHandler for one coloring page named by the inherited id, and also
 * handles likes and the page detail load. It has the same shape as the BelteVan handler but uses
 * coloring URLs and its own comment types: 4 for text, 5 for edits and 1 for drawings. Request
 * codes match the BelteVan handler: 3 for edits, 4 for comments and 5 for drawings. Text comments
 * and drawings request an app rating after their insert starts.
 */
package com.sec.penup.controller

import android.content.Context
import android.net.Uri
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Comment
import com.sec.penup.model.content.artwork.Reply
import com.sec.penup.model.content.coloring.Coloring

class CommentController(context: Context?, name: String?, incremental: Boolean)
    : BaseRequestController(context, name, incremental), CommentRequestHandler {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun getCommentById(recentId: String?): CommentListController {
        // recentActivityId is added only for a non-null recentId, the same as in the BelteVan
        // handler.
        var url = Url.withAppendedId(Coloring.PAGE_COMMENT_URL, id)
        recentId?.let {
            url = Url.appendParameters(url, Url.Parameter("recentActivityId", it))
        }
        // Unlike the BelteVan handler, this returns a plain CommentListController, so entries
        // parse through parseCommentItem into CommentItem.
        return CommentListController(context, url, "commentList")
    }

    override fun updateComment(item: CommentItem, content: String?, stickerIdMap: HashMap<*, *>?) {
        val comment = CommentRequest(content, stickerIdMap, 5)
        // Edits go to the shared edit URL, keyed by the comment's id, with no type parameter.
        startUpdate(3, Url.withAppendedId(Comment.EDIT_URL, item.id), comment)
    }

    override fun setDrawingUri(uri: Uri?) {
        // The drawing request receives this controller and type 1, and is posted to the page
        // comment URL under request code 5.
        val drawing = DrawingRequest(uri, this, 1)
        startInsert(5, Url.withAppendedId(Coloring.PAGE_COMMENT_URL, id), drawing)
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    override fun createRequest(): MultiTypeListController {
        // Builds a list controller over the coloring page's favorite URL with key "artistList",
        // incremental false and type 6. Nothing is requested here.
        return MultiTypeListController(context, Url.withAppendedId(Coloring.PAGE_FAVORITE_URL, id),
                "artistList",
                false, 6)
    }

    override fun sendRequest(content: String?, stickerIdMap: HashMap<*, *>?) {
        val request = CommentRequest(content, stickerIdMap, 4)
        startInsert(4, Url.withAppendedId(Coloring.PAGE_COMMENT_URL, id), request)
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    /**
     * Likes (isLike) or unlikes a comment or reply under request code linkType: a reply's like
     * URL names its parent activity; beltevan and fanbook comments add their type.
     */
    fun updateFavorite(linkType: Int, item: CommentItem, isLike: Boolean) {
        // Here linkType is the request code passed to insert or delete, not a reply link type. The
        // is-check smart-casts item, so parentActivityId is read directly.
        var url: Url
        if (item.isReply && item is ReplyItem) {
            url = Url.withAppendedIds(Reply.FAVORITE_URL, item.id, item.parentActivityId)
        } else {
            url = Url.withAppendedId(Comment.FAVORITE_URL, item.id)
            // Only the BelteVan and fanbook comment activity types add a type parameter; coloring
            // comments use the bare favorite URL.
            if (item.activityType == IActivity.Type.COMMENT_ON_BELTEVAN_PAGE) {
                url = Url.appendParameters(url, Url.Parameter("type", "beltevan"))
            } else if (item.activityType == IActivity.Type.COMMENT_ON_FANBOOK_PAGE) {
                url = Url.appendParameters(url, Url.Parameter("type", "fanbook"))
            }
        }
        if (isLike) {
            startInsert(linkType, null, url, null)
        } else {
            startDelete(linkType, null, url)
        }
    }

    fun loadPageDetail(what: Int) {
        // view=N is always added, and the URL is observable under COLORINGPAGE.
        val url = Url.appendParameters(Url.withAppendedId(Coloring.PAGE_DETAIL_URL, id),
                Url.Parameter("view", "N"))
                .setObservable(true, Enums.Observable.COLORINGPAGE)
        startRequest(what, url)
    }
}
