/*
 * Reports that someone liked the user's comment in a fanbook, and opens the fanbook of artistId
 * when tapped. The text changes depending on whether that fanbook belongs to the current user.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.model.IActivity

class FanbookCommentLikeNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {
    private val artworkItem = activity as? ArtworkSocialItem

    override fun createIndication(context: Context): IndexedRoleHolder {
        // There are three outcomes. Without an ArtworkSocialItem or a fanbookUserName, the generic
        // favorite-comment text is used. If artistId is the current user, the your-fanbook text is
        // used. Otherwise the text names the fanbook owner from fanbookUserName.
        val indication = artworkItem?.fanbookUserName?.let {
            if (SignInManager.getInstance(context).isCurrentUser(artistId)) {
                context.getString(
                    R.string.notification_liked_your_comment_in_your_fanbook,
                    mentionTag
                )
            } else {
                context.getString(
                    R.string.notification_liked_your_comment_in_fanbook,
                    mentionTag, it
                )
            }
        } ?: context.getString(
            R.string.notification_favorite_comment, mentionTag)

        return IndexedRoleHolder(indication, R.drawable.penup_activities_ic_favorite, 10)
    }

    override fun setup(context: Context, isActivity: Boolean) {
        // A null artistId makes the tap do nothing. The fanbook opened is the same one the text
        // checks against.
        artistId?.let { artistId ->
            AppUtils.openProfileFanbook(
                context,
                artistId,
                activity.activityId
            )
        }
    }
}
