/*
 * Sends the network requests for one artwork, using the id passed to the constructor: adding a
 * favorite, loading its detail, posting and editing comments, and posting a drawing as a comment.
 * Each action passes a request code, a URL built from that id and, where needed, a request body to
 * the inherited startInsert, startUpdate or startRequest calls. Posting a comment, a drawing or a
 * favorite also asks CommonUtils for an app rating prompt right after the request is started.
 * Comment lists are handled by a separate CommentListController.
 */
package com.sec.penup.controller

import android.content.Context
import android.net.Uri
import app.cache.ApiResponse
import com.sec.penup.common.Enums
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.AppRatingUtil
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.model.content.artwork.Comment
import org.json.JSONException
import java.util.HashMap

class ArtworkController(
    context: Context?,
    id: String?,
    reload: Boolean
) : BaseRequestController(context, id, reload),
    CommentRequestHandler {

    /**
     * Builds the list controller from the same favorite URL that addFavorite posts to, reading
     * entries from the "artistList" key.
     */
    override fun createRequest(): MultiTypeListController {
        return MultiTypeListController(
            context, Url.withAppendedId(Artwork.FAVORITE_URL, id),
            "artistList", false, 6
        )
    }

    override fun sendRequest(
        textFirst: String?,
        textSecond: HashMap<*, *>?
    ) {
        // The text and extra fields are wrapped in a CommentRequest, which builds the body posted
        // to this artwork's comment URL.
        startInsert(
            4,
            Url.withAppendedId(Artwork.COMMENT_URL, id),
            CommentRequest(
                textFirst, textSecond,
                2
            )
        )
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    override fun updateComment(
        item: CommentItem,
        textFirst: String?,
        textpSecond: HashMap<*, *>?
    ) {
        // An edit targets the comment's own id through Comment.EDIT_URL, not the artwork id held
        // by this controller.
        startUpdate(
            3,
            Url.withAppendedId(Comment.EDIT_URL, item.id),
            CommentRequest(
                textFirst, textpSecond,
                3
            )
        )
    }

    fun addFavorite() {
        startInsert(1, Url.withAppendedId(Artwork.FAVORITE_URL, id), null)
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.FAVORITES)
    }

    fun requestDetail(requestCode: Int) {
        startRequest(
            requestCode, Url.appendParameters(
                Url.withAppendedId(Artwork.DETAIL_URL, id),
                Url.Parameter("view", "N")
            )
                .setObservable(true, Enums.Observable.ARTWORK)
        )
    }

    override fun getCommentById(id: String?): CommentListController? {
        var url = Url.withAppendedId(Artwork.COMMENT_URL, this.id)
        // A null id loads the artwork's plain comment list; otherwise the id is sent as the
        // recentActivityId parameter.
        if (id != null) {
            url = Url.appendParameters(url, Url.Parameter("recentActivityId", id))
        }
        return CommentListController(context, url, "commentList")
    }

    override fun setDrawingUri(uri: Uri?) {
        startInsert(
            5,
            Url.withAppendedId(Artwork.COMMENT_URL, id), DrawingRequest(
                uri, this,
                0
            )
        )
        CommonUtils.requestAppRating(AppRatingUtil.ActionType.COMMENTS)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        @Throws(JSONException::class)
        fun toArtworkItem(item: ApiResponse?): ArtworkItem? {
            // A missing response, or one without a result, yields null; otherwise the ArtworkItem
            // constructor may throw JSONException.
            return if (item == null || item.result == null) {
                null
            } else ArtworkItem(item.result)
        }
    }
}
