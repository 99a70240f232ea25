/*
 * Covers notifications about comments, choosing the text by type and the screen by target. setup
 * first resolves an id: the pageId of a PageCommentItem for the AI coloring and live drawing
 * targets, and artworkId for every other target. It then opens the matching detail screen with the
 * activity id. If that id comes out null, for example when the activity is not a PageCommentItem,
 * the tap does nothing.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem

class CommentLikeNotification(activity: IActivity, private val target: Int, private val type: Int) : ActivityHolder<IActivity>(activity) {

    /**
     * Only TYPE_FAVORITE_COMMENT (0) gets the favorite text and icon; every other type value gets
     * the mention text.
     */
    override fun createIndication(context: Context): IndexedRoleHolder {
        return when (type) {
            TYPE_FAVORITE_COMMENT -> {
                IndexedRoleHolder(context.getString(R.string.notification_favorite_comment, mentionTag), R.drawable.penup_activities_ic_favorite, 10)
            }
            else -> {
                IndexedRoleHolder(context.getString(R.string.notification_mention_v1, mentionTag), R.drawable.message, 10)
            }
        }
    }

    override fun setup(context: Context, isActivity: Boolean) {
        val artworkId = when(target) {
            TARGET_AI_COLORING -> {
                (activity as? PageCommentItem)?.pageId
            }
            TARGET_LIVE_DRAWING -> {
                (activity as? PageCommentItem)?.pageId
            }
            else -> this.artworkId
        }

        artworkId?.let {
            when(target) {
                TARGET_AI_COLORING -> {
                    // In all three branches the first argument follows isActivity: true gives 0
                    // and false gives 1.
                    AppUtils.openColoringPageDetail(if(!isActivity) 1 else 0,
                        context, it, activity.activityId)
                }
                TARGET_LIVE_DRAWING -> {
                    AppUtils.openBelteVanPageDetail(if(!isActivity) 1 else 0,
                        context, it, activity.activityId)
                }
                else -> {
                    AppUtils.openArtworkDetail(
                        if(!isActivity) 1 else 0,
                        context,
                        it,
                        activity.activityId
                    )
                }
            }
        }
    }

    /**
     * Target values other than 2 and 3 fall through to the artwork branch in setup.
     */
    companion object {
        const val TYPE_FAVORITE_COMMENT = 0

        const val TARGET_AI_COLORING = 2
        const val TARGET_LIVE_DRAWING = 3
    }
}
