package app.dispatch2

import androidx.fragment.app.FragmentActivity
import app.comment.list.OnCommentListener
import com.sec.penup.model.CommentItem
import com.sec.penup.ui.artwork.social.ArtworkCommentController

/**
 * A comment row's reply button (CommentAdapter.callbacks). Kind 25 is the artwork comment list of
 * ArtworkCommentController: the reply starts in its comment view, mentioning the comment's author,
 * with the input focused. Other kinds do nothing.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any?,
    val activity: FragmentActivity?,
) : OnCommentListener {
    override fun onComment(comment: CommentItem) {
        when (kind) {
            25 -> (target as ArtworkCommentController).binding.commentView.setParentComment(comment, true)
            else -> {}
        }
    }
}
