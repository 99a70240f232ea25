package app.notification

import app.activity.ActivityHolder
import com.sec.penup.model.IActivity

/**
 * Picks the handler of an activity's type: its row text and icon in the recent activities and the
 * screen that a tap opens. A type without one gets EmptyActivityTypeStrategy (no text, no screen).
 */
object NotificationHandlers {

    // ActivityTypeNotification takes every type outside its own constants as a repost.
    private const val TYPE_REPOST = 8

    // CommentLikeNotification: a target other than the two pages opens the artwork, and a type
    // other than TYPE_FAVORITE_COMMENT shows the mention text.
    private const val TARGET_ARTWORK = 0
    private const val TYPE_MENTION = 1

    @JvmStatic
    fun forActivity(item: IActivity): ActivityHolder<IActivity> {
        return when (item.activityType) {
            IActivity.Type.FAVORITE, IActivity.Type.FAVORITE_AI_COLORING_PAGE -> LikeNotification(item)
            IActivity.Type.COMMENT, IActivity.Type.COMMENT_ON_MYCOMMENT,
            IActivity.Type.COMMENT_ON_AI_COLORING_PAGE -> CommentNotification(item)
            IActivity.Type.MENTION_COMMENT -> CommentLikeNotification(item, TARGET_ARTWORK, TYPE_MENTION)
            IActivity.Type.MENTION_COLORING_PAGE_COMMENT ->
                CommentLikeNotification(item, CommentLikeNotification.TARGET_AI_COLORING, TYPE_MENTION)
            IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT ->
                CommentLikeNotification(item, CommentLikeNotification.TARGET_LIVE_DRAWING, TYPE_MENTION)
            IActivity.Type.FAVORITE_COMMENT, IActivity.Type.FAVORITE_REPLY ->
                CommentLikeNotification(item, TARGET_ARTWORK, CommentLikeNotification.TYPE_FAVORITE_COMMENT)
            IActivity.Type.FAVORITE_COMMENT_COLORING -> CommentLikeNotification(
                item, CommentLikeNotification.TARGET_AI_COLORING, CommentLikeNotification.TYPE_FAVORITE_COMMENT
            )
            IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING -> CommentLikeNotification(
                item, CommentLikeNotification.TARGET_LIVE_DRAWING, CommentLikeNotification.TYPE_FAVORITE_COMMENT
            )
            IActivity.Type.FAVORITE_FANBOOK -> FanbookCommentLikeNotification(item)
            IActivity.Type.FANBOOK -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_MENTION_FANBOOK)
            IActivity.Type.FANBOOK_MENTION -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_MENTION_ARTWORK_V3)
            IActivity.Type.MENTION_ARTWORK -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_MENTION_ARTWORK_V2)
            IActivity.Type.NEW_REMIX -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_REMIX)
            IActivity.Type.REMIX -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_REMIXED)
            IActivity.Type.FOLLOW -> ActivityTypeNotification(item, ActivityTypeNotification.TYPE_FOLLOWER)
            IActivity.Type.ARTWORK_ON_AI_COLORING_PAGE ->
                ActivityTypeNotification(item, ActivityTypeNotification.TYPE_LIKE_ARTWORK_V2)
            IActivity.Type.PROFILE_BLOCK ->
                ActivityTypeNotification(item, ActivityTypeNotification.TYPE_ADMIN_MODIFIED_USER_PROFILE)
            IActivity.Type.REPOST -> ActivityTypeNotification(item, TYPE_REPOST)
            IActivity.Type.REMOVE_ARTWORK -> RemovedArtworkNotification(item)
            IActivity.Type.REMOVE_COMMENT -> RemovedCommentNotification(item)
            IActivity.Type.BLOCK_COLORING_PAGE -> BlockColoringPageNotification(item)
            else -> EmptyActivityTypeStrategy(item)
        }
    }
}
