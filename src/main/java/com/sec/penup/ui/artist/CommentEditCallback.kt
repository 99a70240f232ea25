/*
 * Saves an edit made in the comment dialog. It stores the item as the adapter's pendingComment and
 * shows a progress dialog. It then sends the new text and mention map either as a fanbook comment
 * update or as a reply update. Both paths end by writing the edited text to selectedId.
 */
package com.sec.penup.ui.artist

import com.sec.penup.common.server.Url
import com.sec.penup.controller.CommentRequest
import com.sec.penup.controller.ReplyController
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.model.content.artist.Fanbook
import com.sec.penup.ui.common.dialog.CommentEditListener
import com.sec.penup.winset.WinsetEditTextLayout

class CommentEditCallback : CommentEditListener {

    val owner: Any

    constructor(owner: ArtistCommentAdapter) {
        this.owner = owner
    }

    constructor(adapter: ArtistCommentAdapter, owner: androidx.compose.runtime.internal.LayerAndReplyController) {
        this.owner = adapter
    }

    override fun onCommentEdited(item: CommentItem, layout: WinsetEditTextLayout) {
        val k = owner as ArtistCommentAdapter
        k.pendingComment = item
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(k.fragment!!.activity, true)
        // A missing mention map becomes an empty one, so both requests receive a map.
        val list = layout.editText.mentionMap ?: HashMap<String, String>()
        // Only a ReplyItem with isReply set takes the reply path; every other item is updated
        // through the fanbook edit URL with its activityId appended.
        if (item !is ReplyItem || !item.isReply) {
            val requestController = k.requestController
            requestController?.startUpdate(3, Url.withAppendedId(Fanbook.EDIT_URL, item.activityId), CommentRequest(
                layout.editText.textMention, list, 1))
        } else {
            val obj = k.headerView
            // No reply request is sent when headerView is null.
            if (obj != null) {
                val replyItem = item as ReplyItem
                val textMention = layout.editText.textMention
                obj.fragment.apply {
                    // Each reply edit replaces the header fragment's requestController, and a null
                    // profile id becomes an empty string.
                    requestController = ReplyController(activity, getProfileId() ?: "", ReplyItem.LinkType.FB)
                    requestController?.updateReply(7, replyItem, textMention, list)
                    requestController?.setRequestListener(com.sec.penup.ui.artwork.social.ArtworkSocialHandler(this, 12, replyItem, false))
                }
            }
        }
        k.selectedId = layout.editText.textMention
    }
}
