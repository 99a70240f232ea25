/*
 * Sends requests that create and edit replies for one linked item, identified by linkId and
 * linkType. addReply builds the add URL from the comment id plus linkId and linkType parameters,
 * and updateReply targets the edit URL built from the reply id and parent activity id. Each wraps
 * a lazily built multipart body in a RequestValueProvider, tagged 0 for insert and 1 for update,
 * and passes it to the superclass's startInsert or startUpdate.
 */
package com.sec.penup.controller

import androidx.fragment.app.FragmentActivity
import com.sec.penup.common.server.Url
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artwork.Reply
import requestbody.JsonBody
import requestbody.MultipartBody
import util.MentionUtils

class ReplyItemController(activity: FragmentActivity, val linkId: String, val linkType: ReplyItem.LinkType) : RequestController(activity) {
    fun addReply(requestId: Int, commentId: String, reply: String?, mentionList: HashMap<String, String>?) {
        val url = getAddReplyUrl(commentId)
        val requestValue = getRequestValue(url, reply, mentionList)
        startInsert(requestId, commentId, url, RequestValueProvider(requestValue, 0))
    }

    fun updateReply(requestId: Int, item: ReplyItem, textMention: String, mentionList: HashMap<String, String>?) {
        // The parent activity id, not the reply id, is what gets passed to startUpdate as the
        // request's id.
        val replyUrl = Url.withAppendedIds(Reply.EDIT_URL, item.id, item.parentActivityId)
        val parentActivityId = item.parentActivityId
        val requestValue = getRequestValue(replyUrl, textMention, mentionList)
        startUpdate(requestId, parentActivityId, replyUrl, RequestValueProvider(requestValue, 1))
    }

    fun getAddReplyUrl(parentId: String?): Url? {
        return Url.appendParameters(
            Url.withAppendedId(
            Reply.ADD_URL, parentId),
            Url.Parameter("linkId", linkId),
            Url.Parameter("linkType", linkType.toString()))
    }

    // The reply text is only attached when there is a target url
    private fun getRequestValue(url: Url?, reply: String?, mentionList: HashMap<String, String>?): () -> MultipartBody {
        // Returns a function instead of a body, so a new MultipartBody is created each time the
        // provider is asked for one.
        return {
            val requestValue = MultipartBody()
            if (url != null) {
                val jsonBody = JsonBody()
                jsonBody.json.put("reply", MentionUtils.toReplyText(reply, mentionList))
                requestValue.setJsonBody(jsonBody)
            }
            requestValue
        }
    }
}
