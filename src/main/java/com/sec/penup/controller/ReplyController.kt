/*
 * Edits replies and builds the URL for adding a reply, linking each new reply back to the activity
 * id and link type fixed at construction.
 */
package com.sec.penup.controller

import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.server.Url
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Reply
import requestbody.RequestBodyProvider
import java.util.HashMap

class ReplyController(
    fragmentActivity: FragmentActivity?,
    val activityId: String?,
    val linkType: ReplyItem.LinkType
) : BaseRequestController(
    fragmentActivity
) {

    fun updateReply(
        requestCode: Int,
        item: ReplyItem,
        textFirst: String?,
        textSecond: HashMap<*, *>?
    ) {
        val url = Url.withAppendedIds(
            Reply.EDIT_URL,
            item.id,
            item.parentActivityId
        )
        // The parent activity id is passed along with the URL, and the CommentRequest body is
        // built only when the provider is invoked.
        startUpdate(
            requestCode,
            item.parentActivityId,
            url,
            RequestBodyProvider { CommentRequest(textFirst, textSecond, 3).toRequestValueForm() }
        )
    }

    fun createAddReplyUrl(parentActivityId: String?): Url {
        // For example, a parent p yields the add URL for p with linkId set to activityId and
        // linkType set to the enum's string form.
        return Url.appendParameters(
            Url.withAppendedId(Reply.ADD_URL, parentActivityId),
            Url.Parameter("linkId", activityId),
            Url.Parameter("linkType", linkType.toString())
        )
    }
}
