/*
 * Builds and posts the app's single push notification, with tag "fcm" and id 1, from push fields
 * that PenUpFcmListenerService has stored in preferences. It also keeps the unread recent-activity
 * count and the set of activities read in this session. showStoredNotification reads the fields
 * and the count back, gets a builder for the type, keeps it in notificationBuilder and sets the
 * tap and swipe intents. showNotification then posts the builder at once, or loads the sender's
 * picture with Glide into NotificationIconTarget, which reposts through this manager.
 * ReminderWorker posts its reminder in the same slot, so each post replaces whatever is shown
 * there.
 */
package com.sec.penup.internal.fcmpush

import app.analytics.AnalyticsTracker
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker.Result
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.SplashActivity
import compat.ColorResolver
import app.navigation.NotificationHelper
import app.navigation.ActivityNavigator
import app.web.SignInManager
import com.sec.penup.account.PenUpAccountManager
import com.bumptech.glide.Glide
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.request.Response
import com.sec.penup.glide.CircleTransform
import com.sec.penup.internal.observer.SettingObservable
import com.sec.penup.ui.notification.NotificationHandleActivity
import fcm.PushPayload
import fcm.toPushPayload
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.ScreenHelpers

/**
 * The constructor is private, so the one shared instance comes from getInstance.
 */
class NotiManager private constructor() {
    /** Pushes are shown only while this is set; the recent activities screen clears it while open. */
    @JvmField
    val isNotificationEnabled = AtomicBoolean(true)

    /** The unread recent-activity count, as the server last reported it. */
    @JvmField
    val unreadCount = AtomicInteger(0)

    /** Ids of the activities read in this session; each lowers the count once. */
    @JvmField
    val readActivityIds: MutableSet<String> = HashSet()

    /** The builder of the push notification last shown; its icon target posts it again with the sender's picture. */
    var notificationBuilder: NotificationCompat.Builder? = null
        private set

    fun setNotificationEnabled(isEnabled: Boolean) {
        isNotificationEnabled.set(isEnabled)
    }

    /**
     * The set holds only non-null strings, so a null id always gives false.
     */
    fun isActivityRead(activityId: String?): Boolean = readActivityIds.contains(activityId)

    /**
     * Asks the server for the unread recent-activity count of the signed-in account; the answer
     * goes to the recent-activity observers and the launcher badge. Without an account nothing is
     * asked.
     */
    fun refreshRecentCount(context: Context) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "refreshRecentCount // context = $context")
        // When no account id is present the call returns before any request is made, and the count
        // keeps its old value.
        if (SignInManager.getInstance(context).getAccountId() == null) return
        val controller = PenUpAccountManager(context)
        // The listener is set before the request starts at the end of the method, so the answer
        // cannot arrive without a listener.
        controller.setRequestListener(object : BaseController.RequestListener2 {
            override fun onRequestSuccess(token: Int, requestId: Any?, requestUrl: Url?, response: Response?) {
                // A null response changes nothing, and the observers and the badge are not told.
                if (response == null) return
                try {
                    // If the count cannot be read from the response, the old count stays and
                    // nobody is notified.
                    unreadCount.set(controller.getActivityCount(response))
                } catch (e: Exception) {
                    PLog.logError(TAG, PLog.LogCategory.SERVER, e.message)
                    return
                }
                val handler = ScreenHelpers.settingObservers().handler
                // The message's what is the ordinal of EVENT_RECENT_COUNT_CHANGED and its obj is
                // the count as a boxed Int, so a handler must unpack it that way.
                val message = handler.obtainMessage(SettingObservable.EVENT_TYPE.EVENT_RECENT_COUNT_CHANGED.ordinal)
                message.obj = unreadCount.get()
                handler.sendMessage(message)
                // The badge gets the same value as the observers, for example 5 on both.
                ActivityNavigator.sendBadgeCount(context, unreadCount.get())
            }

            override fun onRequestFailure(token: Int, requestId: Any?, error: BaseController.Error?, code: String?) {
                PLog.logError(TAG, PLog.LogCategory.SERVER, "refreshRecentCount.onError // error = $error")
            }
        })
        controller.requestActivityCount(0)
    }

    /** On sign-out: the push notification, the badge count and every posted notification go. */
    fun clearAllNotifications(context: Context) {
        NotificationHelper.resetNotification(context)
        ActivityNavigator.sendBadgeCount(context, 0)
        // cancelAll removes every notification this app has posted, and that includes a reminder
        // from ReminderWorker.
        app.notification.NotificationHelper.getNotificationManager(context).cancelAll()
    }

    /**
     * Shows the stored push (the last one kept, see PenUpFcmListenerService) as the push notification.
     * Past one unread push it tells how many came and opens the recent activities; tapped, it opens
     * NotificationHandleActivity with the push ("fcm"), and swiped away, the same screen clears it.
     */
    fun showStoredNotification(context: Context) {
        val preferences = PreferenceRegistry.notificationPreferences
        var pushData = Bundle()
        // These keys must match the ones that PenUpFcmListenerService writes. A key it never
        // stored comes back as whatever getString gives for an absent key.
        for (key in arrayOf("ty", "id", "ri", "ui", "un", "fn", "hd", "ct", "oi", "ai", "pn", "tp", "rd", "bt", "kg", "eg")) {
            pushData.putString(key, preferences.getString(key))
        }
        val message = pushData.toPushPayload()
        // With no type nothing is posted, and notificationBuilder keeps the builder of the
        // previous push.
        var type = message.type ?: return
        val count = PreferenceRegistry.notificationCountPreferences.getInt("count")
        val builder = NotificationHelper.getChannelForType(context, type)
        // The builder is stored before showNotification runs, because that method and
        // NotificationIconTarget both read it from here.
        notificationBuilder = builder

        val selectIntent = Intent(context, NotificationHandleActivity::class.java)
        selectIntent.action = NotificationHandleActivity.ACTION_SELECT
        // With count 3 the type becomes MULTIPLE_NOTIFICATIONS and the extra keeps only "ty" set
        // to "16", so the text says 3 came. A count of 1 or 0 keeps the push's own type and all
        // its fields.
        if (count > 1) {
            type = Type.MULTIPLE_NOTIFICATIONS
            pushData = Bundle()
            pushData.putString("ty", type.value.toString())
        }
        selectIntent.putExtra("fcm", pushData)
        val intent = Intent(context, NotificationHandleActivity::class.java)
        // The two intents differ in action, so they are separate PendingIntents despite the shared
        // request code 0. FLAG_CANCEL_CURRENT on the tap intent makes sure the newest "fcm" extra
        // is the one delivered.
        builder.setDeleteIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        builder.setContentIntent(PendingIntent.getActivity(context, 0, selectIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT))

        // The picture is still taken from the stored push when several came, so the last sender's
        // picture is shown on the summary.
        showNotification(context, getContentBody(context, message, type, count), type, message.userImage)
    }

    private fun showNotification(context: Context, text: String?, type: Type, userImage: String?) {
        // Without a builder from showStoredNotification nothing is posted.
        val builder = notificationBuilder ?: return
        // The plain profile picture stands until the sender's is loaded; the user-agreement push has none.
        val size = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val notiIcon = if (type != Type.USER_AGREEMENT_REQUIRED) {
            ColorResolver.getDrawable(context, R.drawable.bg_profile_image).toBitmap(size, size)
        } else null
        builder.setContentTitle(context.getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_notification_small_icon)
            .setLargeIcon(notiIcon)
            .setColor(ColorResolver.getColor(context, R.color.penup_primary))
            .setAutoCancel(true)
        builder.setStyle(NotificationCompat.BigTextStyle())
        // A null text, as getContentBody gives for a type without a branch, leaves only the title.
        if (text != null) {
            builder.setContentText(text)
        }

        // With the sender's picture the notification is posted once it is loaded (NotificationIconTarget).
        if (!userImage.isNullOrEmpty()) {
            // Glide's into has to be called on the main thread, and the service calls this method
            // from its own thread, so the load is posted to the main looper.
            Handler(Looper.getMainLooper()).post {
                Glide.with(context).asBitmap()
                    .load(userImage)
                    .transform(CircleTransform(context))
                    .into(NotificationIconTarget(this, context))
            }
        } else {
            // Reusing tag "fcm" and id 1 makes each push replace the notification shown before it.
            app.notification.NotificationHelper.getNotificationManager(context).notify("fcm", 1, builder.build())
        }
    }

    companion object {
        private const val TAG = "ea.e"

        @JvmStatic
        fun getTag(): String = TAG

        /** The notification's text for the push's type; a type without one gives none (and is logged). */
        private fun getContentBody(context: Context, message: PushPayload, type: Type, count: Int): String? {
            val userName = message.userName
            return when (type) {
                Type.COMMENT_V1_OLD, Type.COMMENT_V1 -> if ("0" == message.targetType) {
                    context.getString(R.string.notification_comment_v1, userName, CommonUtils.stripMentionMarkup(message.content))
                } else {
                    context.getString(R.string.notification_drawing_comment, userName)
                }
                Type.COMMENT_V2 -> if ("0" == message.targetType) {
                    context.getString(R.string.notification_comment_v2, message.header, userName, message.pageName)
                } else {
                    context.getString(R.string.notification_drawing_comment_v2, message.header, userName, message.pageName)
                }
                Type.FANBOOK -> context.getString(R.string.notification_fanbook, userName, CommonUtils.stripMentionMarkup(message.content))
                Type.MENTION_V1, Type.MENTION_PAGE -> context.getString(R.string.notification_mention_v1, userName)
                Type.MENTION_V2_OLD, Type.MENTION_V2 -> context.getString(R.string.notification_mention_v2, userName)
                Type.MENTION_V3 -> context.getString(R.string.notification_mention_v3, userName)
                Type.FAVORITE_V1_OLD, Type.FAVORITE_V1 -> context.getString(R.string.notification_favorite, userName)
                Type.REPOST_OLD, Type.REPOST -> context.getString(R.string.notification_repost, userName)
                Type.FOLLOWER -> context.getString(R.string.notification_follower, userName)
                Type.REMIX_OLD, Type.REMIX -> context.getString(R.string.notification_uploaded_remix, userName)
                Type.NEW_REMIX -> context.getString(R.string.notification_new_remix, userName)
                Type.MULTIPLE_NOTIFICATIONS -> context.getString(R.string.notification_multiple_notifications, count)
                Type.REMOVED_ARTWORK_OLD, Type.REMOVED_ARTWORK_NOT_NAMED -> context.getString(R.string.notification_removed_artwork)
                Type.BLOCK_USER_IMAGE_OR_TEXT -> context.getString(R.string.notification_user_profile_is_modified_by_admin)
                Type.REMOVED_COMMENT_OLD, Type.REMOVED_COMMENT_NOT_NAMED -> context.getString(R.string.notification_removed_comment)
                Type.FAVORITE_COMMENT -> context.getString(R.string.notification_favorite_comment, userName)
                Type.USER_AGREEMENT_REQUIRED -> context.getString(R.string.user_agreement_required)
                else -> {
                    PLog.logError(TAG, PLog.LogCategory.COMMON, "getContentBody // message.type = unknown")
                    null
                }
            }
        }

        @Volatile
        private var instance: NotiManager? = null

        /**
         * Double-checked locking: the volatile field lets a thread that skips the lock see an
         * instance that is already built, and the second check inside the lock stops two instances
         * from being built.
         */
        @JvmStatic
        fun getInstance(): NotiManager =
            instance ?: synchronized(NotiManager::class.java) {
                instance ?: NotiManager().also { instance = it }
            }
    }

    /**
     * Posts the reminder in the same "fcm"/1 slot as pushes, so it replaces a shown push. Tapping
     * it starts SplashActivity in a cleared task, with IS_RUN_FROM_REMINDER_PUSH set.
     */
    class ReminderWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
        override fun doWork(): Result {
            AnalyticsTracker.sendEvent("Reminder", "TRIGGER_REMINDER_PUSH", null)

            val context = applicationContext
            val intent = Intent(context, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("IS_RUN_FROM_REMINDER_PUSH", true)

            // FLAG_UPDATE_CURRENT keeps one PendingIntent for SplashActivity and refreshes its
            // extras on each run.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            val builder = NotificationHelper.getChannelForType(context, Type.REMINDER)
            builder.setSmallIcon(R.drawable.ic_notification_small_icon)
            builder.setColor(ColorResolver.getColor(context, R.color.penup_primary))
            builder.setContentTitle(context.getString(R.string.notification_try_out_the_new_coloring_pages))
            builder.setContentText(context.getString(R.string.notification_tap_here_to_check_out))
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            builder.setAutoCancel(true)
            builder.setStyle(NotificationCompat.BigTextStyle())
            builder.setContentIntent(pendingIntent) // content intent

            val notification = builder.build()
            val notificationManager = app.notification.NotificationHelper.getNotificationManager(context)
            notificationManager.notify("fcm", 1, notification)
            // After posting, the worker puts 0L with "key_sign_up_time" into the notification
            // preferences.
            PreferenceRegistry.notificationPreferences.putLong(0L, "key_sign_up_time")

            // The worker always reports success, so WorkManager never retries it.
            return Result.success()
        }
    }

    /**
     * value is the number carried in a push's "ty" field, the same number showStoredNotification
     * writes back. The declaration order is not numeric, so an ordinal never stands in for a
     * value.
     */
    enum class Type(val value: Int) {
        COMMENT_V1_OLD(1),
        COMMENT_V1(2),
        COMMENT_V2(3),
        FANBOOK(22),
        MENTION_V1(4),
        MENTION_V2_OLD(5),
        MENTION_V2(6),
        MENTION_PAGE(34),
        REMINDER(46),
        MENTION_V3(23),
        FAVORITE_V1_OLD(7),
        FAVORITE_V1(8),
        REPOST_OLD(9),
        FAVORITE_COMMENT(25),
        REPOST(10),
        FOLLOWER(11),
        REMIX_OLD(12),
        REMIX(13),
        NEW_REMIX(40),
        MULTIPLE_NOTIFICATIONS(16),
        REMOVED_ARTWORK_OLD(17),
        REMOVED_ARTWORK_NOT_NAMED(18),
        REMOVED_COMMENT_OLD(19),
        REMOVED_COMMENT_NOT_NAMED(20),
        REMOVED_FANBOOK(24),
        REMOVED_COMMENT_COLORING_PAGE(35),
        USER_AGREEMENT_REQUIRED(37),
        BLOCK_USER_IMAGE_OR_TEXT(39),
        FAVORITE_COMMENT_COLORING(41),
        FAVORITE_COMMENT_LIVE_DRAWING(42),
        FAVORITE_FANBOOK(43),
        FAVORITE_REPLY(44),
        REMOVED_REPLY(45),
        ;

        companion object
    }
}
