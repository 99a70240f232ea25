/*
 * Handles comment work for a SocialCommentFragment in two ways. As an Rx source, subscribing does
 * nothing but reset the fragment's comment state. As the edit dialog's listener, it sends an
 * edited comment or reply through the fragment's commentRequestHelper, but only once the fragment
 * is attached and the network is available.
 */
package com.sec.penup.ui.artwork.social

import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.model.CommentItem
import com.sec.penup.model.ReplyItem
import com.sec.penup.winset.WinsetEditTextLayout
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CommentEditListener(val fragment: SocialCommentFragment) : ObservableOnSubscribe<Any>, com.sec.penup.ui.common.dialog.CommentEditListener {

    // Runs when the reply list request completes (ReplyListResponseListener subscribes the
    // Observable built on this source).
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        fragment.resetCommentState()
    }

    override fun onCommentEdited(item: CommentItem, editTextLayout: WinsetEditTextLayout) {
        if (fragment.activity == null || fragment.commentRequestHelper == null) {
            return
        }

        // Offline edits stop here with a toast, before any progress dialog is shown.
        if (!NetworkUtil.isNetworkAvailable()) {
            NetworkUtil.showNetworkErrorToast()
            return
        }
        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(fragment.activity, true)
        fragment.commentRequestHelper?.let { helper ->
            val editText = editTextLayout.editText
            val body = editText.textMention
            // A missing mention map is sent as an empty one.
            val mentionMap = editText.mentionMap ?: HashMap<Any?, Any?>()
            // Replies go to the list controller's updateReply and top-level comments to the owner
            // controller's updateComment; if that controller is null, nothing is sent.
            if (item.isReply) {
                helper.listController?.updateReply(9, item as ReplyItem, body, mentionMap)
            } else {
                helper.ownerController?.updateComment(item, body, mentionMap)
            }
        }
    }
}
