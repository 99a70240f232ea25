package formatter

import android.content.Context
import com.sec.penup.R
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity

/**
 * The first line and the type icon of a recent activity row, chosen by the activity's type. The
 * artist's name goes into the text as mention markup, @[name|id], which the adapter shows as a
 * clickable name.
 */
class NotificationTextFormatter private constructor(private val item: IActivity) {

    /** The formatted row: b the icon resource (0 for none), c the text (empty when none fits). */
    class Result(@JvmField val b: Int, @JvmField val c: String)

    fun format(context: Context): Result {
        val artist = item.artist
        val artwork = item.artwork
        val username = "@[" + artist?.userName + "|" + artist?.id + "]"
        return when (item.activityType) {
            IActivity.Type.FAVORITE ->
                Result(R.drawable.penup_activities_ic_favorite, context.getString(R.string.notification_favorite, username))
            IActivity.Type.COMMENT ->
                if (isDrawingComment()) {
                    Result(R.drawable.message, context.getString(R.string.notification_drawing_comment, username))
                } else {
                    Result(R.drawable.message, context.getString(R.string.notification_comment_v1, username, item.text))
                }
            // Without an artwork the text stays empty and only the icon is set.
            IActivity.Type.COMMENT_ON_MYCOMMENT ->
                Result(
                    R.drawable.message,
                    artwork?.let {
                        context.getString(
                            if (isDrawingComment()) R.string.notification_drawing_comment_v2 else R.string.notification_comment_v2,
                            username, it.userName, it.getTitle(context),
                        )
                    } ?: "",
                )
            IActivity.Type.REMIX ->
                Result(R.drawable.penup_activities_ic_remix, context.getString(R.string.notification_uploaded_remix, username))
            IActivity.Type.NEW_REMIX ->
                Result(R.drawable.penup_activities_ic_new_remix, context.getString(R.string.notification_new_remix, username))
            IActivity.Type.MENTION_COMMENT, IActivity.Type.MENTION_COLORING_PAGE_COMMENT,
            IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT ->
                Result(R.drawable.message, context.getString(R.string.notification_mention_v1, username))
            IActivity.Type.MENTION_ARTWORK ->
                Result(R.drawable.message, context.getString(R.string.notification_mention_v2, username))
            IActivity.Type.REPOST ->
                Result(R.drawable.penup_activities_ic_repost, context.getString(R.string.notification_repost, username))
            IActivity.Type.FAVORITE_COMMENT ->
                Result(R.drawable.penup_activities_ic_favorite, context.getString(R.string.notification_favorite_comment, username))
            IActivity.Type.FOLLOW ->
                Result(R.drawable.penup_activities_ic_follow, context.getString(R.string.notification_follower, username))
            // Removal and block messages take no username.
            IActivity.Type.REMOVE_ARTWORK, IActivity.Type.BLOCK_COLORING_PAGE ->
                Result(R.drawable.penup_activities_ic_block, context.getString(R.string.notification_removed_artwork))
            IActivity.Type.REMOVE_COMMENT ->
                Result(R.drawable.penup_activities_ic_block, context.getString(R.string.notification_removed_comment))
            IActivity.Type.PROFILE_BLOCK ->
                Result(R.drawable.penup_activities_ic_block, context.getString(R.string.notification_user_profile_is_modified_by_admin))
            IActivity.Type.FANBOOK ->
                Result(R.drawable.message, context.getString(R.string.notification_fanbook, username, item.text))
            IActivity.Type.FANBOOK_MENTION ->
                Result(R.drawable.message, context.getString(R.string.notification_mention_v3, username))
            else -> Result(0, "")
        }
    }

    /** A comment drawn by hand carries an image URL. */
    private fun isDrawingComment(): Boolean = (item as? CommentItem)?.commentImageUrl?.contains("http") == true

    companion object {
        @JvmStatic
        fun create(item: IActivity): NotificationTextFormatter = NotificationTextFormatter(item)
    }
}
