/*
 * Formats comment notifications and routes their taps by activityType. A comment whose image URL
 * starts with "http" switches the text to the drawing variants. Taps open the artwork detail for
 * plain comments and replies, and the coloring page detail for comments on an AI coloring page.
 * All other types do nothing on tap.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem

class CommentNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {

    override fun createIndication(context: Context): IndexedRoleHolder {
        // A comment on an artwork the artist commented on names the artwork; with no artwork it
        // yields an empty string, not a fallback text.
        val indication = when (activity.activityType) {
            IActivity.Type.COMMENT_ON_MYCOMMENT -> {
                (activity.artwork)?.let {
                    context.getString(
                        when ((activity as? CommentItem)?.commentImageUrl?.startsWith("http") == true)  {
                            true -> R.string.notification_drawing_comment_v2
                            else -> R.string.notification_comment_v2
                        },
                        mentionTag, mentionTag, it.title)
                } ?: ""
            } else -> {
                // This branch never reads activity.artwork, so these texts appear even without
                // one. The text variant quotes activity.text.
                when ((activity as? CommentItem)?.commentImageUrl?.startsWith("http") == true)  {
                    true -> context.getString(
                        R.string.notification_drawing_comment,
                        mentionTag
                    )
                    else -> context.getString(
                        R.string.notification_comment_v1,
                        mentionTag, activity.text
                    )
                }
            }
        }

        return IndexedRoleHolder(indication, R.drawable.message, 10)
    }

    override fun setup(context: Context, isActivity: Boolean) {
        when (activity.activityType) {
            IActivity.Type.COMMENT, IActivity.Type.COMMENT_ON_MYCOMMENT -> {
                // Both types always pass 1 as the first argument, whatever isActivity is, unlike
                // the coloring page branch below.
                artworkId?.let { artworkId ->
                    AppUtils.openArtworkDetail(
                        1,
                        context,
                        artworkId,
                        activity.activityId
                    )
                }
            }
            // If the activity is not a PageCommentItem or has no pageId, the tap does nothing.
            IActivity.Type.COMMENT_ON_AI_COLORING_PAGE -> {
                (activity as? PageCommentItem)?.pageId?.let { pageId ->
                    AppUtils.openColoringPageDetail(
                        when(isActivity) {
                            true -> 0
                            else -> 1
                        },
                        context,
                        pageId,
                        activity.activityId
                    )
                }
            }
            else -> {}
        }
    }
}
