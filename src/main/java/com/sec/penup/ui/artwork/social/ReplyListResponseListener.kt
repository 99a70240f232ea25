/*
 * Receives a page of replies and merges it into the comment store and the list adapter. For ADD
 * requests it trims the page to the replies not yet stored before updating the store. For every
 * type except EDIT it then finds the matching adapter entry, hands the replies to
 * CommentReplyInserter and refreshes the adapter. The completion observable is subscribed after an
 * empty page or a handled page, but not after an error.
 */
package com.sec.penup.ui.artwork.social

import com.sec.penup.common.constants.DetailConstants.ReplyListRequestType
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.CommentListController
import com.sec.penup.controller.ReplyListController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushMatcher
import app.comment.list.CommentAdapter
import app.comment.list.CommentReplyInserter
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import app.cache.ApiResponse
import app.util3.PLogger
import java.util.Optional

class ReplyListResponseListener(
    private val replyController: com.sec.penup.ui.artwork.social.ReplyListController,
    private val replyStore: CommentListController?,
    private val commentController: ReplyListController,
    private val commentAdapter: CommentAdapter?,
    private val parentPosition: Int,
    private val requestType: ReplyListRequestType,
    completionCallback: Observable<Any>?
) : RequestListener2 {
    private val completionCallback: Observable<Any>? = completionCallback

    override fun onRequestSuccess(requestCode: Int, requestObject: Any?, url: Url, response: ApiResponse) {
        val newList: ArrayList<*>? = commentController.getList(url, response)

        PLogger.logForced("com.sec.penup.ui.artwork.social.n", PLog.LogCategory.COMMON, "ReplyListController.onComplete // listSize = ${newList?.size}")

        // A null or empty page changes nothing but still runs the completion observable.
        if (newList.isNullOrEmpty()) {
            completionCallback?.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
            return
        }

        // The parent id comes from the first item, so the whole page is stored under that one
        // parent.
        val parentId = (newList[0] as ReplyItem).parentActivityId
        var processedList: ArrayList<*> = newList
        // Number of replies already stored for the parent; 0 when there is no store or no entry
        // for it.
        val oldSize = (replyStore?.commentsByParent?.get(parentId) as ArrayList<*>?)?.size ?: 0

        // For a newly added reply only the entries not yet stored are kept
        if (requestType == ReplyListRequestType.ADD) {
            // Example: with 3 replies stored and a page of 5, newReplySize is 4, so items 3 and 4
            // are kept. With 4 or more stored and the same page, only the last item is kept.
            val newReplySize = newList.size - 1
            if (oldSize >= newReplySize) {
                val singleList = ArrayList<Any?>()
                singleList.add(newList[newReplySize])
                processedList = singleList
            } else {
                val list = ArrayList(newList.subList(oldSize, newList.size))
                processedList = list
            }
        }

        replyStore?.updateList(parentId, processedList, requestType)

        // EDIT responses update only the store and leave the adapter unchanged.
        if (requestType != ReplyListRequestType.EDIT) {
            commentAdapter?.let { adapter ->
                if (processedList.isNotEmpty()) {
                    if (adapter.items != null) {
                        val firstReply = processedList[0] as CommentItem
                        // A first item that is not a reply is used itself. Otherwise the first
                        // adapter item accepted by a BrushMatcher built from that item is used,
                        // and when none matches the inserter is not run.
                        val firstAddedEntry = if (!firstReply.isReply) {
                            Optional.of(firstReply)
                        } else {
                            adapter.items?.stream()?.filter(BrushMatcher(firstReply, 1))?.findFirst()
                        }
                        firstAddedEntry?.ifPresent(CommentReplyInserter(adapter, parentPosition, processedList, oldSize))
                    }
                    // The adapter is refreshed whenever the page is non-empty, even when no entry
                    // was found or items is null.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // Subscribing with a no-op consumer runs the observable and ignores its items.
        completionCallback?.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING)
    }

    /**
     * Only logs the failure; the store, the adapter and the completion observable are not touched.
     */
    override fun onRequestError(requestCode: Int, requestObject: Any?, error: BaseController.Error, type: String?) {
        PLogger.logForced("com.sec.penup.ui.artwork.social.n", PLog.LogCategory.COMMON, "ReplyListController.onError")
    }
}
