/*
 * Routes a tapped activity notification to the screen it refers to, and keeps the app's badge and
 * stored notification count. navigate picks a target from the item's activity type; most branches
 * hand off to a CryptoUtils open helper with a numeric mode and an id. The FOLLOW branch instead
 * posts a recent-profile event to the setting observer's handler and starts FollowActivity itself.
 * Removed content that has an artwork is caught before the type switch. updateBadgeCount and
 * setNotificationCount are independent: one broadcasts a count for the launcher activity, the
 * other stores a count clamped at zero.
 */
package app.notification2

import android.content.Context
import android.content.Intent
import app.observer.EventRouter
import app.util3.PLogger
import app.util3.PreferenceStores
import account2.SsoAccountManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.model.IActivity
import com.sec.penup.model.IActivity.Type.*
import com.sec.penup.model.PageCommentItem
import com.sec.penup.model.RepostItem
import com.sec.penup.model.ArtworkSocialItem
import com.sec.penup.ui.artist.FollowActivity
import com.sec.penup.ui.main.DataObserverAdapter
import crypto.CryptoUtils
import kotlin.math.max
import com.sec.penup.account.ContactUsUtils

object NotificationNavigator {

    /**
     * canonicalName is typed nullable by the platform. This tag is used by navigate's own logs and
     * setNotificationCount, while the FOLLOW and FANBOOK branches log under their own literal tag.
     */
    val TAG: String? = NotificationNavigator::class.java.canonicalName

    /**
     * Every branch returns, so at most one screen opens per call. isContentRemoved is read twice:
     * first for any item with an artwork, then inside the page-comment branches, whose items carry
     * a page id rather than an artwork.
     */
    fun navigate(context: Context, item: IActivity, isContentRemoved: Boolean) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON,
            "navigate // context = " + context + ", item = " + item + " getActivityType " + item.activityType)
        val artwork = item.getArtwork()
        val artist = item.getArtist()
        // This check comes before the type switch. For example, a removed COMMENT item with
        // artwork id 42 opens artwork 42 with mode 0 instead of mode 1. A removed item without an
        // artwork falls through to the switch. The id must be non-null, or !! throws
        // NullPointerException.
        if (isContentRemoved && artwork != null) {
            CryptoUtils.openArtworkDetail(context, 0, artwork.id!!)
            return
        }
        // Types with no branch below reach else, where they are only logged and nothing opens.
        when (item.activityType) {
            // (the other version's followee/feature types have no kept IActivity.Type; its artwork comment types are these)
            COMMENT, COMMENT_ON_MYCOMMENT, MENTION_COMMENT, MENTION_ARTWORK, FAVORITE_COMMENT -> {
                // With no artwork the tap does nothing.
                if (artwork != null) {
                    CryptoUtils.openArtworkDetail(context, 1, artwork.id!!)
                }
                return
            }
            MENTION_COLORING_PAGE_COMMENT -> {
                // The cast needs every item of this type to be a PageCommentItem; any other
                // IActivity throws ClassCastException. The mode is 0 when removed and 1 otherwise.
                val comment = item as PageCommentItem
                val pageId = comment.pageId
                if (isContentRemoved) {
                    CryptoUtils.openColoringPageDetail(context, 0, pageId)
                } else {
                    CryptoUtils.openColoringPageDetail(context, 1, pageId)
                }
                return
            }
            MENTION_BELTEVAN_PAGE_COMMENT -> {
                // This branch follows the coloring-page branch, but opens the BelteVan page helper
                // with the same cast requirement.
                val decoration = item as PageCommentItem
                val pageId = decoration.pageId
                if (isContentRemoved) {
                    CryptoUtils.openBelteVanPageDetail(context, 0, pageId)
                } else {
                    CryptoUtils.openBelteVanPageDetail(context, 1, pageId)
                }
                return
            }
            FAVORITE -> {
                if (artwork != null) {
                    // Unlike the comment types, a favorite opens the artwork with mode 0 even when
                    // the content is present.
                    CryptoUtils.openArtworkDetail(context, 0, artwork.id!!)
                }
                return
            }
            // (contest-winner, push-setting and anonymous/invite artwork types of the other version have no kept IActivity.Type: dropped)
            // Opens the follower list of the signed-in account, not of the item's artist; the
            // artist is only checked for null. Nothing opens without an account or account id.
            FOLLOW -> {
                if (artist != null) {
                    PLogger.logDebug("s4.a", PLog.LogCategory.COMMON,
                        "goProfileFollower // context = " + context)
                    val self = SsoAccountManager.getInstance(context).account
                    if (self != null) {
                        val selfId = self.id
                        if (selfId != null) {
                            // The cast needs EventRouter's target to be a DataObserverAdapter, or
                            // it throws ClassCastException. sendMessage only queues the event on
                            // the handler, so it may be handled after startActivity returns.
                            val settingObserver = (EventRouter.getInstance().target as DataObserverAdapter).settingObserver
                            val handler = settingObserver.handler
                            val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_PROFILE_LAUNCH.ordinal)
                            handler.sendMessage(message)
                            val intent = Intent(context, FollowActivity::class.java)
                            intent.putExtra("feed_type", "follower")
                            intent.putExtra("artist_id", selfId)
                            context.startActivity(intent)
                        }
                    }
                }
                return
            }
            REPOST, REMIX -> {
                // The cast needs a RepostItem. The host artwork id is opened with mode 3, not the
                // item's own artwork.
                val repost = item as RepostItem
                CryptoUtils.openArtworkDetail(context, 3, repost.getHostArtworkId())
                return
            }
            FANBOOK, FANBOOK_MENTION -> {
                PLogger.logDebug("s4.a", PLog.LogCategory.COMMON,
                    "goProfileFanbook // context = " + context)
                // This opens the signed-in user's own profile with mode 3. Unlike FOLLOW, the
                // item's artist is not checked; without an account or account id nothing opens.
                val self = SsoAccountManager.getInstance(context).account
                if (self != null) {
                    val selfId = self.id
                    if (selfId != null) {
                        CryptoUtils.openArtistProfile(context, 3, selfId)
                    }
                }
                return
            }
            else -> {
                PLogger.logError(TAG, PLog.LogCategory.COMMON,
                    "navigate // item.getActivityType() = unknown - " + item.activityType)
                return
            }
        }
    }

    // Looks up this app's launcher activity and broadcasts the badge count for it.
    fun updateBadgeCount(context: Context, count: Int) {
        // className stays null when there is no package manager or no launcher activity in this
        // package. In that case the method returns without broadcasting.
        var className: String? = null
        val packageManager = context.packageManager
        if (packageManager != null) {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.LAUNCHER")
            // The query returns launcher activities of every installed app. The first one whose
            // package equals this app's package is used.
            for (resolveInfo in packageManager.queryIntentActivities(intent, 0)) {
                if (resolveInfo.activityInfo.applicationInfo.packageName == context.packageName) {
                    className = resolveInfo.activityInfo.name
                    break
                }
            }
        }
        if (className == null) {
            return
        }
        val broadcast = Intent("com.sec.intent.action.BADGE_COUNT_UPDATE")
        // The count is sent as given; it is not clamped here as it is in setNotificationCount.
        broadcast.putExtra("badge_count", count)
        broadcast.putExtra("badge_count_package_name", context.packageName)
        broadcast.putExtra("badge_count_class_name", className)
        context.sendBroadcast(broadcast)
    }

    fun setNotificationCount(context: Context, count: Int) {
        PLogger.logDebug(TAG, PLog.LogCategory.COMMON,
            "setNotificationCount // context = " + context + ", count = " + count)
        // This clamps negatives to zero through a Double round trip: -3 becomes 0 and 5 stays 5.
        // Int values convert to Double and back exactly.
        val normalized = max(count.toDouble(), 0.0).toInt()
        PreferenceStores.recentActivityPrefs.putInt(normalized, "count")
    }
}
