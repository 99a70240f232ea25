/*
 * Turns one activity record into a notification row and decides where a tap on it leads, both
 * driven by the integer type given at construction. createIndication and setup switch on the same
 * companion codes, so a code added to one switch also needs a branch in the other. Both send any
 * code they do not list to the repost case. Each setup branch that needs an id, or the signed-in
 * account, does nothing when that value is null.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.account.HelpGuidelineLauncher
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.internal.observer.SettingObservable.EVENT_TYPE
import com.sec.penup.model.IActivity
import com.sec.penup.model.RepostItem
import com.sec.penup.ui.artist.FollowActivity
import kotlin.reflect.ScreenHelpers

class ActivityTypeNotification(activity: IActivity, private val type: Int) : ActivityHolder<IActivity>(activity) {

    /**
     * Every branch formats its resource with mentionTag except the admin branch, which takes no
     * arguments. Only the fanbook mention also quotes activity.text.
     */
    override fun createIndication(context: Context): IndexedRoleHolder {
        return when (type) {
            TYPE_MENTION_FANBOOK -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_fanbook, mentionTag, activity.text),
                    R.drawable.message, 10
                )
            }
            TYPE_MENTION_ARTWORK_V2 -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_mention_v2, mentionTag),
                    R.drawable.message, 10
                )
            }
            TYPE_MENTION_ARTWORK_V3 -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_mention_v3, mentionTag),
                    R.drawable.message, 10
                )
            }
            TYPE_REMIX -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_new_remix, mentionTag),
                    R.drawable.penup_activities_ic_new_remix, 10
                )
            }
            TYPE_REMIXED -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_uploaded_remix, mentionTag),
                    R.drawable.penup_activities_ic_remix, 10
                )
            }
            TYPE_FOLLOWER -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_follower, mentionTag),
                    R.drawable.penup_activities_ic_follow, 10
                )
            }
            TYPE_LIKE_ARTWORK_V2 -> {
                IndexedRoleHolder(
                    context.getString(
                        R.string.notification_has_colored_your_coloring_page,
                        mentionTag
                    ),
                    R.drawable.drawer_photo_drawing_unselected, 10
                )
            }
            TYPE_ADMIN_MODIFIED_USER_PROFILE -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_user_profile_is_modified_by_admin),
                    R.drawable.penup_activities_ic_block, 10
                )
            }
            else -> {
                IndexedRoleHolder(
                    context.getString(R.string.notification_repost, mentionTag), R.drawable.penup_activities_ic_repost, 10
                )
            }
        }
    }

    /**
     * Any type outside the listed codes is treated as a repost: the tap opens the host artwork
     * only when the activity is a RepostItem with a non-null hostArtworkId, and otherwise does
     * nothing.
     */
    override fun setup(context: Context, isActivity: Boolean) {
        when (type) {
            TYPE_LIKE_ARTWORK_V2 -> {
                // This case passes the activity id along with the artwork id, while the mention,
                // remix and remixed cases below pass null.
                artworkId?.let { artworkId ->
                    AppUtils.openArtworkDetail(
                        0,
                        context,
                        artworkId,
                        activity.activityId
                    )
                }
            }
            TYPE_MENTION_FANBOOK -> {
                // Opens the fanbook of the signed-in account, not the artistId used by the V3
                // case. With no one signed in, the tap is ignored.
                SignInManager.getInstance(context).account?.id?.let {
                    AppUtils.openProfileFanbook(
                        context,
                        it,
                        activity.activityId
                    )
                }
            }
            TYPE_MENTION_ARTWORK_V3 -> {
                artistId?.let { artistId ->
                    AppUtils.openProfileFanbook(
                        context,
                        artistId,
                        activity.activityId
                    )
                }
            }
            // These three codes share one target and pass null in place of the activity id.
            TYPE_MENTION_ARTWORK_V2, TYPE_REMIX, TYPE_REMIXED -> {
                artworkId?.let { artworkId ->
                    AppUtils.openArtworkDetail(
                        0,
                        context,
                        artworkId,
                        null
                    )
                }
            }
            TYPE_FOLLOWER -> {
                // Opens the follower list of the signed-in account
                if (activity.artist != null) {
                    PLog.log("a.a", LogCategory.COMMON, "goProfileFollower // context = $context")
                    // The list that opens belongs to the signed-in user's id. The artist check
                    // above only decides whether anything happens.
                    SignInManager.getInstance(context).account?.id?.let { id ->
                        val handler: Handler = ScreenHelpers.settingObservers().handler
                        // The message carries only the ordinal of EVENT_RECENT_PROFILE_LAUNCH as
                        // its what code. It is posted before the screen starts, and sendMessage
                        // only queues it, so it is handled later on that handler's looper rather
                        // than inline.
                        val message: Message =
                            handler.obtainMessage(EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal)
                        handler.sendMessage(message)
                        // The list kind and its owner travel only as the string extras "feed_type"
                        // and "artist_id". Renaming either key changes what the started screen
                        // receives.
                        val intent = Intent(context, FollowActivity::class.java)
                        intent.putExtra("feed_type", "follower")
                        intent.putExtra("artist_id", id)
                        context.startActivity(intent)
                    }
                }
            }
            TYPE_ADMIN_MODIFIED_USER_PROFILE -> {
                PLog.log("a.a", LogCategory.COMMON, "goHelpGuideline // context = $context")
                // Needs no id or account, so it runs whenever this type matches, whether or not
                // anyone is signed in.
                HelpGuidelineLauncher.launch(context)
            }
            else -> {
                (activity as? RepostItem)?.hostArtworkId?.let { artworkId ->
                    AppUtils.openArtworkDetail(
                        3,
                        context,
                        artworkId,
                        null
                    )
                }
            }
        }
    }

    /**
     * The codes are all distinct, so each when branch matches exactly one value. Any other
     * integer, for example 8 or -1, gets the repost text and the RepostItem tap handling.
     */
    companion object {
        const val TYPE_MENTION_FANBOOK = 1
        const val TYPE_MENTION_ARTWORK_V2 = 4
        const val TYPE_MENTION_ARTWORK_V3 = 2

        const val TYPE_REMIX = 5
        const val TYPE_REMIXED = 7
        const val TYPE_FOLLOWER = 3
        const val TYPE_LIKE_ARTWORK_V2 = 0

        const val TYPE_ADMIN_MODIFIED_USER_PROFILE = 6
    }
}
