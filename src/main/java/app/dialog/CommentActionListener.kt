package app.dialog

import com.sec.penup.model.CommentItem

/**
 * Hears how a comment delete started from [CommentDeleteDialog] ended: the list then takes the
 * deleted comment out, or refreshes after a failure.
 */
interface CommentActionListener {
    fun onCommentSelected(item: CommentItem?)

    fun onRefresh()
}
