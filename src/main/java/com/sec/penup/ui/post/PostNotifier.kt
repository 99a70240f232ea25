/*
 * Builds, cancels and tracks upload notifications for posts, all sharing one notification id, so
 * they are told apart by tag. Tags have the form "post-id:<id>/<status>" and are split by
 * AppUtils.parseTagString, whose first part is the notification tag. The notify methods only build
 * a Notification and return it with its tag; posting it is left to the caller. Tag strings for
 * failures are kept as keys in the post preferences, which clearInvalid and
 * cancelFailedNotification read back and remove.
 */
package com.sec.penup.ui.post

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import app.notification.NotificationHelper
import compat.ColorResolver
import app.util.AppUtils
import java.util.Locale
import java.util.WeakHashMap

class PostNotifier(
    val context: Context,
) {
    /**
     * Progress builders are cached per post id so later progress updates reuse the same builder;
     * notifyProgress creates one again whenever the entry is missing.
     */
    val builders = WeakHashMap<Int, NotificationCompat.Builder>()
    /**
     * Fixed id shared by every post notification; cancel calls match on tag plus this id.
     */
    val notificationId = 4

    fun cancelPost(
        postId: Int,
        status: PostStatus,
    ) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "cancel // status = $status")
        val tagString = "post-id:" + postId + "/" + status.value
        cancelByTag(tagString)
    }

    fun cancelByTag(tagString: String?) {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "cancel // tagString = $tagString")
        val tags = AppUtils.parseTagString(tagString)
        val notificationManager =
            NotificationHelper.getNotificationManager(context)
        // If the tag string does not parse, the tag passed is null, which targets only the
        // untagged notification with this id.
        notificationManager.cancel(tags?.first, notificationId)
        dumpPreferences()
    }

    fun cancelFailedNotification() {
        val key =
            PreferenceRegistry.postPreferences.getString("notification_failed_current_key")
        // The key is removed before it is checked, so a stored failure key is acted on at most
        // once.
        PreferenceRegistry.postPreferences.remove("notification_failed_current_key")
        // isPostTag is not a pure check: for a non-post key it cancels the untagged notification.
        if (key.isNotEmpty() && isPostTag(key)) {
            cancelByTag(key)
        }
    }

    fun clearInvalid() {
        PLog.logInfo(TAG, PLog.LogCategory.UI, "clearInvalid")
        dumpPreferences()
        PreferenceRegistry.postPreferences.prefs.all
            .forEach {
                val tagString = it.key
                val tags = AppUtils.parseTagString(tagString)
                // Entries with status SUCCESS and keys that do not parse are left alone here, but
                // the clear below still drops every key.
                if (tags != null && tags.second != PostStatus.SUCCESS) {
                    PLog.logInfo(TAG, PLog.LogCategory.UI, "clearInvalid // tagString = $tagString")
                    val notificationManager =
                        NotificationHelper.getNotificationManager(context)
                    notificationManager.cancel(tags.first, notificationId)
                }
            }
        PreferenceRegistry.postPreferences.clear()
        dumpPreferences()
    }

    /*
     * Notification functions
     */
    fun notifyProgress(
        postId: Int,
        progress: Int,
        total: Int,
    ): Pair<Notification, String?> {
        val tagString = AppUtils.buildPostId(postId, PostStatus.PROGRESS)
        PLog.logInfo(TAG, PLog.LogCategory.UI, "notifyProgress // tagString = $tagString")
        var builder: NotificationCompat.Builder? = builders[postId]
        if (builder == null) {
            builder = NotificationHelper.createCompatBuilder(context, "UPLOADS_CHANNEL_ID")
            builders[postId] = builder
        }
        builder.setContentTitle(context.getString(R.string.post_notification_progress_title))
        // Integer percentage: progress 3 of total 8 gives 300 / 8 = 37, shown as "37%".
        builder.setContentText(String.format(Locale.getDefault(), "%d%%", progress * 100 / total))
        builder.setProgress(total, progress, false)
        builder.setSmallIcon(R.drawable.ic_notification_small_icon)
        builder.color =
            ColorResolver.getColor(context, R.color.penup_primary)
        builder.setOngoing(true)
        val notification = builder.build()
        dumpPreferences()
        val tags = AppUtils.parseTagString(tagString)
        // Returns the notification together with the tag the caller should post it under.
        return Pair(notification, tags?.first)
    }

    fun notifyWait(
        postId: Int,
        tag: String?,
    ): Pair<Notification, String?> {
        val tagString = AppUtils.buildPostId(postId, PostStatus.WAIT)
        PLog.logInfo(TAG, PLog.LogCategory.UI, "notifyWait // tagString = $tagString")
        // The tag is appended as " : tag" only when it is non-empty.
        val str = if (TextUtils.isEmpty(tag)) "" else " : $tag"
        val notification =
            NotificationHelper
                .createNotificationBuilder(context, "UPLOADS_CHANNEL_ID")
                .setContentTitle(context.getString(R.string.post_notification_start_title))
                .setContentText(
                    context.getString(R.string.post_notification_start_text) + str,
                ).setSmallIcon(R.drawable.ic_notification_small_icon)
                .setColor(
                    ColorResolver.getColor(
                        context,
                        R.color.penup_primary,
                    ),
                ).setOngoing(true)
                .build()
        dumpPreferences()
        val tags = AppUtils.parseTagString(tagString)
        return Pair(notification, tags?.first)
    }

    fun isPostTag(tag: String?): Boolean {
        if (tag == null) return false
        val tags = AppUtils.parseTagString(tag)
        // A tag must both parse and begin with "post-id" to count as a post tag.
        if (tags == null || !tag.startsWith("post-id")) {
            val notificationManager =
                NotificationHelper.getNotificationManager(context)
            notificationManager.cancel(null, notificationId)
            return false
        }
        return true
    }

    fun createServicePendingIntent(
        action: String?,
        tag: String?,
    ): PendingIntent {
        val intent =
            Intent(context, PostService::class.java).apply {
                setAction(action)
                putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tag)
            }
        // PendingIntent matching ignores extras, so with request code 0 and FLAG_UPDATE_CURRENT a
        // later call with the same action replaces the tag extra of an existing intent.
        return PendingIntent.getService(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    companion object {
        val TAG = PostNotifier::class.java.canonicalName ?: "PostNotifier"

        @JvmStatic
        fun dumpPreferences() {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "dump // preference")
            PreferenceRegistry.postPreferences.prefs.all.forEach {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "dump // tagString = ${it.key}")
            }
        }
    }
}
