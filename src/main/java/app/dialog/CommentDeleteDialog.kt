/*
 * Asks the user to confirm deleting a comment and, on Delete, sends the delete request through
 * CommentActionController along with the stored type. The comment and type come from saved state
 * when the dialog is recreated and from the arguments otherwise. onSaveInstanceState writes them
 * back, so a recreated dialog can still send the request. The callback gets the deleted comment on
 * success or a refresh on failure.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.SharedUtils
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.R
import com.sec.penup.controller.CommentActionController
import com.sec.penup.model.CommentItem
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class CommentDeleteDialog : WinsetDialogFragment(), DialogInterface.OnClickListener {

    var comment: CommentItem? = null
    /**
     * Stays 0 (DEFAULT_TYPE) when the bundle holds no type, since Bundle.getInt returns 0 for a
     * missing key.
     */
    var type: Int = DEFAULT_TYPE
    var callback: CommentActionListener? = null

    /**
     * Cancel also routes here but is ignored, and nothing happens while comment is null.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE && comment != null) {
            // Called with true before the request, and each result callback makes the matching
            // call with false.
            SharedUtils.S0(activity, true)
            // The comment and activity are captured now, so the callbacks use these values even if
            // the fields change before the response arrives.
            val deleted = comment
            val host = activity
            CommentActionController(activity, comment!!.id, true).run {
                // The result goes to this dialog's listener: the deleted comment on success, a
                // refresh after a failure.
                setRequestListener(object : RequestListener2 {
                    override fun onRequestSuccess(token: Int, obj: Any?, url: Url?, response: ApiResponse?) {
                        SharedUtils.S0(host, false)
                        callback?.onCommentSelected(deleted)
                    }

                    override fun onRequestError(token: Int, obj: Any?, error: BaseController.Error?, message: String?) {
                        SharedUtils.S0(host, false)
                        callback?.onRefresh()
                    }
                })
                deleteComment(comment, type)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(COMMENT_ITEM, comment)
        outState.putInt(TYPE, type)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            comment = savedInstanceState.getParcelable(COMMENT_ITEM)
            type = savedInstanceState.getInt(TYPE)
        } else {
            arguments?.run {
                comment = getParcelable(COMMENT_ITEM)
                type = getInt(TYPE)
            }
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity()).apply {
            setMessage(getString(R.string.delete_comment_confirm))
            setPositiveButton(R.string.delete, this@CommentDeleteDialog).setNegativeButton(R.string.cancel, this@CommentDeleteDialog)
        }
        return builder
    }

    /**
     * Marks Delete as the emphasized button.
     */
    override val highlightedButton: Int
        get() = DialogInterface.BUTTON_POSITIVE

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        setupDialog(savedInstanceState)
        // Touches outside the dialog do not cancel it.
        mAlertDialog = createBuilder().create().apply {
            setCanceledOnTouchOutside(false)
        }
        return mAlertDialog as AlertDialog
    }

    companion object {
        const val DEFAULT_TYPE = 0
        private const val COMMENT_ITEM = "comment_item"
        private const val TYPE = "type"
    }

}
