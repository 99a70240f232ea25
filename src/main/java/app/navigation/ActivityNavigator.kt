/*
 * Sends the user to an activity item's target and keeps the notification count in step: the count
 * is stored in preferences and also broadcast as a launcher badge. ActionHandler's recent-count
 * refresh calls sendBadgeCount and setNotificationCount with the same fetched count.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.util.AppUtils
import app.notification.NotificationHandlers
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.IActivity
import kotlin.math.max

/**
 * Handles navigation for activity items and manages notification badge counts.
 */
object ActivityNavigator {
    @JvmField
    val logTag: String? = NotificationHelper::class.java.canonicalName

    /**
     * Navigates to artwork detail if [isArtworkNotification] and item has an artwork id,
     * otherwise delegates to the handler created by [NotificationHandlers.forActivity]
     */
    @JvmStatic
    fun navigate(context: Context, item: IActivity, isArtworkNotification: Boolean) {
        PLog.i(logTag, PLog.LogCategory.COMMON, "navigate // context = $context, item = $item, activityType = ${item.activityType}")
        val artworkId = item.artwork?.id
        // Artwork detail opens only when both the flag is set and the item carries an artwork id;
        // otherwise the item's own handler decides where to go.
        if (isArtworkNotification && artworkId != null) {
            AppUtils.openArtworkDetail(0, context, artworkId, null)
        } else {
            NotificationHandlers.forActivity(item).setup(context, isArtworkNotification)
        }
    }

    @JvmStatic
    fun setNotificationCount(context: Context, count: Int) {
        PLog.i(logTag, PLog.LogCategory.COMMON, "setNotificationCount // context = $context, count = $count")
        // Negative counts are stored as zero, so -3 becomes 0 while 5 stays 5.
        PreferenceRegistry.notificationCountPreferences.putInt(max(count.toDouble(), 0.0).toInt(), "count")
    }

    @JvmStatic
    fun sendBadgeCount(context: Context, count: Int) {
        val packageName = context.packageName
        val packageManager = context.packageManager ?: return
        val resolveInfos = packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        }, 0)

        // The badge must name the launcher activity, so the first launcher entry whose package
        // matches this app, ignoring case, is used.
        var className: String? = null
        for (resolveInfo in resolveInfos) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(packageName, true)) {
                className = resolveInfo.activityInfo?.name
                break
            }
        }

        // With no matching launcher activity, no badge broadcast is sent.
        if (className == null) {
            return
        }
        val intent = Intent("com.sec.intent.action.BADGE_COUNT_UPDATE").apply {
            putExtra("badge_count", count)
            putExtra("badge_count_package_name", packageName)
            putExtra("badge_count_class_name", className)
        }
        context.sendBroadcast(intent)
    }
}
