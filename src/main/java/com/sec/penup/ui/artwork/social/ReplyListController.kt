/*
 * Sends comments and replies and loads pages of replies. It picks the reply sender or the comment
 * sender depending on whether a reply item or a parent activity id is involved. Reply lists are
 * fetched with limit 50. Requests of type MORE_BUTTON are kept in a map keyed by parent comment
 * id, so a later MORE_BUTTON call for that parent continues with next() instead of starting over;
 * every other type builds a new request each time. Each request gets a ReplyListResponseListener
 * that merges the results into the store and the adapter.
 */
package com.sec.penup.ui.artwork.social

import android.net.Uri
import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.CommentController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.ReplyController
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Reply
import com.sec.penup.winset.WinsetMentionEditText
import app.comment.list.CommentAdapter
import com.sec.penup.controller.CommentRequest
import com.sec.penup.controller.DrawingRequest

/**
 * Either sender may be null; any call that needs a missing sender then does nothing.
 */
class ReplyListController(private val commentSender: CommentController?, private val replySender: ReplyController?) {
    /**
     * Holds only MORE_BUTTON requests, at most one per parent id.
     */
    private val replyRequests: MutableMap<String?, com.sec.penup.controller.ReplyListController?> = HashMap()

    /**
     * Each listener is removed before its task is cleared. Once the map is emptied, the next
     * MORE_BUTTON call for any parent starts a fresh request.
     */
    fun cancelAllRequests() {
        for (request: MutableMap.MutableEntry<String?, com.sec.penup.controller.ReplyListController?> in replyRequests.entries) {
            val replyRequest: com.sec.penup.controller.ReplyListController? = request.value
            replyRequest?.run {
                requestListener = null
                clearRequestTask()
            }
        }
        replyRequests.clear()
    }

    private fun createReplyRequest(parentId: String, requestType: ReplyListRequestType): com.sec.penup.controller.ReplyListController {
        // For a parent id abc, the URL is the reply list URL with abc appended and the parameter
        // limit=50.
        val url: Url = Url.appendParameters(Url.withAppendedId(Reply.LIST_URL, parentId), Url.Parameter("limit", 50))
        return com.sec.penup.controller.ReplyListController(
                PenUpApp.instance.applicationContext,
                url,
                "replyActivityList",
                false
        ).apply {
            id = parentId

            // Only paged requests are kept so that later requests can continue them
            if (requestType == ReplyListRequestType.MORE_BUTTON) {
                replyRequests[parentId] = this
            }
        }
    }

    /**
     * Nothing is requested when item or its id is null; otherwise the MORE_BUTTON path continues
     * the request kept for that comment, if there is one.
     */
    fun loadMoreReplies(commentList: CommentListController?, position: Int, item: CommentItem?, adapter: CommentAdapter?) {
        val id: String? = item?.id
        id?.let {
            requestReplyList(
                    parentCommentId = it,
                    replyStore = commentList,
                    commentAdapter = adapter,
                    parentPosition = position,
                    requestType = ReplyListRequestType.MORE_BUTTON,
                    completionCallback = null
            )
        }
    }

    /**
     * Replies go through replySender with code 9; other comments go through commentSender.
     */
    fun sendComment(item: CommentItem, textMention: String, mentionList: HashMap<String, String>?) {
        if (item.isReply) {
            replySender?.updateReply(9, item as ReplyItem, textMention, mentionList)
        } else {
            commentSender?.updateComment(item, textMention, mentionList)
        }
    }

    /**
     * With a parent id, the drawing is sent as a new reply with code 8. Without one, the uri is
     * only handed to commentSender through setDrawingUri.
     */
    fun insertImage(uri: Uri?, parentActivityId: String?) {
        if (parentActivityId != null) {
            val parentId = parentActivityId
            // Type 2 is the drawing reply body.
            replySender?.startInsert(8, parentId, replySender.createAddReplyUrl(parentId), DrawingRequest(uri, replySender, 2))
        } else {
            commentSender?.setDrawingUri(uri)
        }
    }

    /**
     * The mention map is read once and used on both paths; with a parent id the text is sent as a
     * new reply with code 7.
     */
    fun sendMentionComment(text: WinsetMentionEditText, parentActivityId: String?) {
        val mentionList: HashMap<String, String> = text.getMentionList()
        if (parentActivityId != null) {
            // Type 4 is the written reply body.
            replySender?.startInsert(7, parentActivityId, replySender.createAddReplyUrl(parentActivityId), CommentRequest(text.getTextMention(), mentionList, 4))
        } else {
            commentSender?.sendRequest(text.getTextMention(), mentionList)
        }
    }

    /**
     * completionCallback is passed on to the listener, which subscribes to it once the response
     * arrives.
     */
    fun requestReplyList(parentCommentId: String, replyStore: CommentListController?, commentAdapter: CommentAdapter?, parentPosition: Int, requestType: ReplyListRequestType, completionCallback: io.reactivex.Observable<Any>?) {

        val controller: com.sec.penup.controller.ReplyListController = if (requestType != ReplyListRequestType.MORE_BUTTON) {
            createReplyRequest(parentCommentId, requestType)
        } else {
            // Reuses the request kept for this parent, or creates and stores one on first use.
            replyRequests[parentCommentId] ?: createReplyRequest(parentCommentId, requestType)
        }

        controller.requestListener = ReplyListResponseListener(
                replyController = this,
                replyStore = replyStore,
                commentController = controller,
                commentAdapter = commentAdapter,
                parentPosition = parentPosition,
                requestType = requestType,
                completionCallback = completionCallback
        )

        // A request that has a further page loads that page; a request with no next page, or of
        // any other type, runs request() from the start.
        if (requestType == ReplyListRequestType.MORE_BUTTON && controller.hasNext()) {
            controller.next()
        } else {
            controller.request()
        }
    }
}
