/*
 * Implements CommentRequestHandler for one BelteVan page, identified by the inherited id. It
 * builds the page's comment, favorite and detail URLs and sends text, drawing and edit requests
 * through the base insert and update methods. Request codes are fixed per operation: 3 for edits,
 * 4 for text comments and 5 for drawings. New text comments and drawings also call
 * requestAppRating right after their insert is started.
 */
package com.sec.penup.controller

import android.content.Context
import android.net.Uri
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.CommentItem
import com.sec.penup.model.content.artwork.Comment
import com.sec.penup.model.content.beltevan.BelteVan

class BelteVanCommentController(context: Context?, name: String?, incremental: Boolean) :
        BaseRequestController(context, name, incremental), CommentRequestHandler {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * recentActivityId is appended only when recentId is non-null. For example, recentId "42"
     * yields the page comment URL plus recentActivityId=42.
     */
    override fun getCommentById(recentId: String?): CommentListController {
        var url = Url.withAppendedId(
                BelteVan.PAGE_COMMENT_URL, id)
        recentId?.let {
            url = Url.appendParameters(url, Url.Parameter("recentActivityId", it))
        }
        // Type 1 makes each entry parse as BelteVanPageCommentItem instead of a plain
        // CommentItem.
        return TypedCommentListController(context, url,
                "commentList", 1)
    }

    override fun updateComment(item: CommentItem, content: String?, stickerIdMap: HashMap<*, *>?) {
        // Edits send comment type 7 and need type=beltevan on the shared edit URL, which
        // coloring page edits omit.
        val comment = CommentRequest(content, stickerIdMap, 7)
        startUpdate(3,
                Url.appendParameters(Url.withAppendedId(Comment.EDIT_URL, item.id), Url.Parameter("type", "beltevan")),
                comment)
    }

    /**
     * The drawing request receives this controller and type 2, where the coloring controller uses
     * 1. It posts to the same page comment URL as text comments, but under request code 5.
     */
    override fun setDrawingUri(uri: Uri?) {
        val drawing = DrawingRequest(uri, this, 2)
        startInsert(5,
                Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, id), drawing)
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    /**
     * Only constructs a list controller over the page's favorite URL, keyed by "artistList", with
     * incremental false and type 6. No request is started here.
     */
    override fun createRequest(): MultiTypeListController {
        return MultiTypeListController(context,
                Url.withAppendedId(BelteVan.PAGE_FAVORITE_URL, id), "artistList",
                false, 6)
    }

    override fun sendRequest(content: String?, stickerIdMap: HashMap<*, *>?) {
        // Text comments use comment type 6, while edits of them use type 7.
        val request = CommentRequest(content, stickerIdMap, 6)
        startInsert(4,
                Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, id), request)
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    fun loadPageDetail(what: Int) {
        // view=N is always added, and the URL is observable under BELTEVAN, so detail results are
        // grouped under that key.
        val url = Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_DETAIL_URL, id),
                Url.Parameter("view", "N"))
                .setObservable(true, Enums.Observable.BELTEVAN)
        startRequest(what, url)
    }
}
