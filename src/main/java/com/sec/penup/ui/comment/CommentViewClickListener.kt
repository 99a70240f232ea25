/*
 * Handles clicks on the comment bar's buttons, with one instance per button and the action fixed
 * at construction. Each click is turned into a call on the CommentView's listener, or a sign-in
 * prompt when sending without an account.
 */
package com.sec.penup.ui.comment

import android.view.View

import app.web.SignInManager

import com.sec.penup.common.Enums
import com.sec.penup.common.tools.LogUtil
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.DetailUiCallback

class CommentViewClickListener(val commentView: CommentView, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // The sign-in link is reported to the listener as onCommentCleared.
            ACTION_SIGN_IN -> commentView.listener?.onCommentCleared()
            ACTION_SEND ->
                commentView.context?.let {
                    // The text is sent when account info exists, or when the context is not a
                    // DetailUiCallback. Otherwise the context is cast to BaseActivity to start
                    // sign-in for a comment.
                    if (SignInManager.getInstance(it).hasAccountInfo() || it !is DetailUiCallback) {
                        LogUtil.i(CommentView.TAG, PLog.LogCategory.UI, "Text : " + commentView.binding.editComment.text)
                        commentView.listener?.onMentionAdded(commentView.editText)
                    } else {
                        (it as BaseActivity).startSignInIfActive(Enums.MessageType.COMMENT)
                    }
                }
            else -> if (CommentView.canComment()) {
                // Any action other than sign-in and send reaches the listener only when
                // CommentView.canComment() holds.
                commentView.listener?.onCommentFocused()
            }
        }
    }

    /**
     * These values are passed by the CommentView constructor to select each button's action.
     */
    companion object {
        const val ACTION_SIGN_IN = 0
        const val ACTION_SEND = 1
        const val ACTION_DRAW = 2
    }
}
