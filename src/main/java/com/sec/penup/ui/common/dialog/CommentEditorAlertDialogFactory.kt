/*
 * Builds a CommentEditorAlertDialogFragment whose arguments Bundle carries the comment item, the
 * content item id and the comment type under fixed string keys, which any reader of those
 * arguments has to use unchanged.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import com.sec.penup.model.CommentItem

object CommentEditorAlertDialogFactory {
    fun createCommentEditorDialog(
        item: CommentItem,
        contentItemId: String?,
        type: CommentEditorAlertDialogFragment.CommentType?,
    ): CommentEditorAlertDialogFragment {
        val args =
            Bundle().apply {
                putParcelable("comment_item", item)
                putString("comment_id", contentItemId)
                putSerializable("type", type)
            }

        return CommentEditorAlertDialogFragment().apply { arguments = args }
    }
}
