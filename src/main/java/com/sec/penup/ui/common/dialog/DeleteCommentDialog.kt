/*
 * Confirms deleting a comment, then sends the delete through CommentActionController. The comment
 * and its type come from saved state or arguments, and both are saved again. When the request
 * answers, the progress dialog is closed and the listener is told about the comment. Tapping
 * outside the dialog does not cancel it.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.ui.common.UiCommon
import com.sec.penup.R
import com.sec.penup.controller.CommentActionController
import com.sec.penup.model.CommentItem
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DeleteCommentDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var comment: CommentItem? = null

    /**
     * Passed to deleteComment with the comment. It reads as 0 when the key is absent from the
     * bundle.
     */
    var commentType: Int = 0

    var listener: CommentActionListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setMessage(this@DeleteCommentDialog.getString(R.string.dialog_delete_comment_confirmation_14))
            setPositiveButton(R.string.delete, this@DeleteCommentDialog)
            setNegativeButton(R.string.dialog_cancel, this@DeleteCommentDialog)
        }

    override fun getHighlightedButton(): Int = DialogInterface.BUTTON_POSITIVE

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Without a comment nothing happens: no progress dialog and no request.
        if (which == DialogInterface.BUTTON_POSITIVE && comment != null) {
            UiCommon.showProgressDialog(activity, true)
            // The answer comes after the dialog is gone (and with it its activity): the host is kept
            // to close the progress, and the listener reloads its list.
            val host = activity
            CommentActionController(activity, comment!!.id, true).run {
                // The callback ignores all four arguments, so the progress dialog is closed and
                // the listener notified for any answer.
                setRequestListener(ResultCallback { _, _, _, _ ->
                    UiCommon.showProgressDialog(host, false)
                    listener?.onCommentAction(comment)
                })
                deleteComment(comment!!, commentType)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("comment_item", comment)
        outState.putInt("type", commentType)
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            comment = it.getParcelable("comment_item")
            commentType = it.getInt("type")
        } ?: arguments?.let {
            comment = it.getParcelable("comment_item")
            commentType = it.getInt("type")
        }
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // Outside touches are ignored, so only the buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false)
    }
}
