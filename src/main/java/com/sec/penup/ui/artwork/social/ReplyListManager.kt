/*
 * Builds and starts reply-list requests for a comment's activity id and adds new replies into a
 * controller's per-parent reply map. createRequest makes a controller for the first 50 replies and
 * caches it only for MORE_BUTTON loads. loadReplies reuses that cached controller so later taps
 * page onward with next(), hangs a fresh callback on it, then fires it.
 */
package com.sec.penup.ui.artwork.social

import com.sec.penup.common.constants.DetailConstants
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.CommentRequestHandler
import com.sec.penup.controller.ReplyController
import com.sec.penup.controller.ReplyListController
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Reply
import app.comment.list.CommentListAdapter
import java.util.ArrayList
import java.util.HashMap

class ReplyListManager(
    val ownerController: CommentRequestHandler?,
    val listController: ReplyController?
) {

    companion object {
        const val NONE = 0

        @JvmStatic
        fun addReply(
            reply: ReplyItem,
            ownerController: CommentListController,
            listAdapter: CommentListAdapter
        ) {
            val commentId = reply.parentActivityId
            val replyMap = ownerController.commentsByParent
            
            @Suppress("UNCHECKED_CAST")
            val currentReplies = replyMap[commentId] as ArrayList<ReplyItem>?
            
            if (listAdapter.shouldShowReply(reply, currentReplies?.size ?: 0)) {
                // A reply is stored only when the adapter's shouldShowReply accepts it for the
                // current count, which is 0 when the parent has no list yet.
                if (replyMap[reply.parentActivityId] != null) {
                    @Suppress("UNCHECKED_CAST")
                    val list = replyMap[reply.parentActivityId] as ArrayList<ReplyItem>
                    list.add(reply)
                } else {
                    // The first reply kept for a parent starts that parent's list.
                    replyMap[reply.parentActivityId] = arrayListOf<CommentItem>(reply)
                }
            }
        }
    }

    /**
     * Keyed by activity id; holds only MORE_BUTTON requests, so their paging position survives
     * between taps.
     */
    val pendingRequests = HashMap<String, ReplyListController>()

    fun createRequest(activityId: String, requestType: DetailConstants.ReplyListRequestType): ReplyListController {
        val baseUrl = Url.withAppendedId(Reply.LIST_URL, activityId)
        val params = Url.Parameter("limit", 50)
        val urlWithParams = Url.appendParameters(baseUrl, params)
        
        val context = CommonUtils.getInstance().applicationContext
        val request = ReplyListController(context, urlWithParams, "replyActivityList", false)
        
        request.setId(activityId)
        
        // Other request types get a new controller on every load and keep no paging state.
        if (requestType == DetailConstants.ReplyListRequestType.MORE_BUTTON) {
            pendingRequests[activityId] = request
        }
        
        return request
    }

    fun loadReplies(
        activityId: String,
        listAdapterController: CommentListController?,
        listAdapter: CommentListAdapter,
        requestType: DetailConstants.ReplyListRequestType,
        listener: io.reactivex.Observable<Any>?
    ) {
        val request = if (requestType == DetailConstants.ReplyListRequestType.MORE_BUTTON) {
            // With no cached request, createRequest builds one and caches it for the next tap.
            pendingRequests[activityId] ?: createRequest(activityId, requestType)
        } else {
            createRequest(activityId, requestType)
        }
        
        val callback = androidx.compose.runtime.internal.LayerAndReplyController()
        callback.a = listAdapterController
        callback.b = request
        callback.c = listAdapter
        callback.d = requestType
        callback.e_2 = listener
        
        // Each load replaces the listener, so a reused controller reports to this load's adapter
        // and type.
        request.setRequestListener(callback)
        
        // A cached request with a further page fetches it; otherwise the list loads from its first
        // page.
        if (requestType == DetailConstants.ReplyListRequestType.MORE_BUTTON && request.hasNext()) {
            request.next()
        } else {
            request.request()
        }
    }
}
