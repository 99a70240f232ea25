package dialogs

import android.os.Bundle
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.common.dialog.DeleteCommentDialog

/** Builds the comment delete dialog with its arguments ("comment_item", "type"), as it reads them. */
object DeleteDialogFactory {
    @JvmStatic
    fun create(comment: CommentItem?, type: Int): DeleteCommentDialog {
        val dialog = DeleteCommentDialog()
        val bundle = Bundle()
        bundle.putParcelable("comment_item", comment)
        bundle.putInt("type", type)
        dialog.arguments = bundle
        return dialog
    }
}
