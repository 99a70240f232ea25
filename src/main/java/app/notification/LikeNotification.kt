/*
 * Reports a like on the user's content. When activityType is FAVORITE_AI_COLORING_PAGE, the text
 * speaks of a post and a tap opens the coloring page detail. Every other type is shown as an
 * artwork like and opens the artwork detail.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.model.ColoringPageFavoriteItem
import com.sec.penup.model.IActivity

class LikeNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {

    override fun createIndication(context: Context): IndexedRoleHolder {
        val indication = when (activity.activityType) {
            IActivity.Type.FAVORITE_AI_COLORING_PAGE -> {
                context.getString(R.string.notification_liked_your_post, mentionTag)
            }
            else -> {
                context.getString(R.string.notification_liked_your_artwork, mentionTag)
            }
        }

        return IndexedRoleHolder(indication, R.drawable.penup_activities_ic_favorite, 10)
    }

    /**
     * The coloring page branch varies its first argument with isActivity (true gives 0, false
     * gives 2) and passes the activity id. The artwork branch always passes 2 and null.
     */
    override fun setup(context: Context, isActivity: Boolean) {
        when (activity.activityType) {
            // If the activity is not a ColoringPageFavoriteItem or has no pageId, the tap does
            // nothing; it does not fall back to artworkId.
            IActivity.Type.FAVORITE_AI_COLORING_PAGE -> {
                (activity as? ColoringPageFavoriteItem)?.pageId?.let { pageId ->
                    AppUtils.openColoringPageDetail(
                        when(isActivity) {
                            true -> 0
                            else -> 2
                        },
                        context,
                        pageId,
                        activity.activityId
                    )
                }
            }
            else -> {
                artworkId?.let { artworkId ->
                    AppUtils.openArtworkDetail(
                        2,
                        context,
                        artworkId,
                        null
                    )
                }
            }
        }
    }
}
