/*
 * Sets up notification channels and their groups when they are first needed and returns builders
 * tied to them. It also copies local files or folder trees into a Storage Access Framework
 * document tree. Both builder factories call ensureChannelFor first. That method picks a label,
 * importance and group for the id and passes them to createNotificationChannel, which makes sure
 * the group exists before it registers the channel. No state is kept between calls, and each step
 * asks the NotificationManager again. copyToDocumentTree walks folders recursively and returns the
 * number of plain files it wrote.
 */
package app.notification


import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

import androidx.core.app.NotificationCompat



import com.sec.penup.R

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException









object NotificationHelper {

    const val ARTWORKS_GROUP_ID = "ARTWORKS_GROUP_ID"
    const val ACTIVITIES_GROUP_ID = "ACTIVITIES_GROUP_ID"
    const val PROGRESS_GROUP_ID = "PROGRESS_GROUP_ID"
    const val OTHER_NOTIFICATION_GROUP_ID = "OTHER_NOTIFICATION_GROUP_ID"

    const val ADDED_TO_FAVORITES_CHANNEL_ID = "ADDED_TO_FAVORITES_CHANNEL_ID"
    const val COMMENTS_CHANNEL_ID = "COMMENTS_CHANNEL_ID"
    const val DOWNLOADS_CHANNEL_ID = "DOWNLOADS_CHANNEL_ID"
    const val NEW_FANBOOK_COMMENTS_CHANNEL_ID = "NEW_FANBOOK_COMMENTS_CHANNEL_ID"
    const val NEW_FOLLOWERS_CHANNEL_ID = "NEW_FOLLOWERS_CHANNEL_ID"
    const val NEW_MENTION_CHANNEL_ID = "NEW_MENTION_CHANNEL_ID"
    const val NEW_REMIX_CHANNEL_ID = "NEW_REMIX_CHANNEL_ID"
    const val REPOSTED_CHANNEL_ID = "REPOSTED_CHANNEL_ID"
    const val UPLOADS_CHANNEL_ID = "UPLOADS_CHANNEL_ID"

    /**
     * Base value for the copy count. A successfully written file sets ZERO + 1, which is 1.
     */
    const val ZERO = 0

    /**
     * Creates a matching document under treeUri and returns how many plain files were fully
     * copied: 1 or 0 for a file, and the sum over all children for a folder. For example, a folder
     * holding a.png and b.png where b.png fails returns 1, and b.png's partial document is
     * deleted. treeUri must be non-null, because the !! throws and only FileNotFoundException and
     * IOException are caught.
     */
    @JvmStatic
    fun copyToDocumentTree(context: Context, file: File, treeUri: Uri?): Int {
        val contentResolver = context.getContentResolver()
        var result = ZERO
        var copiedFileUri: Uri? = null

        // An empty folder, or a folder whose document could not be created, counts as 0. A created
        // but empty folder document stays in the tree.
        if (file.isDirectory) {
            val directoryName = file.getName()
            try {
                copiedFileUri = DocumentsContract.createDocument(contentResolver, treeUri!!, DocumentsContract.Document.MIME_TYPE_DIR, directoryName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (copiedFileUri != null) {
                // listFiles returns null for an unreadable folder, and then nothing is copied.
                // Each child is created under the new folder's URI, not under treeUri, which keeps
                // the nesting.
                file.listFiles()?.forEach { nestedFile ->
                    result += copyToDocumentTree(context, nestedFile, copiedFileUri)
                }
            }
        } else {
            val fileName = file.getName()
            try {
                // Every file gets the generic binary MIME type, whatever its extension.
                copiedFileUri = DocumentsContract.createDocument(contentResolver, treeUri!!, "application/octet-stream", fileName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (copiedFileUri != null) {
                try {
                    // use closes the stream even when copyFile throws. result stays 0 unless
                    // copyFile reports success.
                    BufferedOutputStream(contentResolver.openOutputStream(copiedFileUri)!!).use { outputStream ->
                        if (app.backup.CommonUtils.copyFile(file, outputStream)) {
                            result = ZERO + 1
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // A document that was created but not fully written is removed, so no empty or
                // partial file is left in the tree.
                if (result == ZERO) {
                    try {
                        DocumentsContract.deleteDocument(contentResolver, copiedFileUri)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return result
    }

    /**
     * Registers or refreshes the channel before returning the builder, so the channel a
     * notification built here refers to exists.
     */
    @JvmStatic
    fun createNotificationBuilder(context: Context, channelId: String): Notification.Builder {
        ensureChannelFor(context, channelId)
        return Notification.Builder(context, channelId)
    }

    /**
     * Same as createNotificationBuilder, but returns the androidx compat builder for the same
     * channel.
     */
    @JvmStatic
    fun createCompatBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        ensureChannelFor(context, channelId)
        return NotificationCompat.Builder(context, channelId)
    }

    @JvmStatic
    fun getNotificationManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Maps a channel id to its label, importance and group. Downloads and uploads use low
     * importance with no badge and no vibration. Every other id uses default importance with badge
     * and vibration. Each call registers the channel again.
     */
    @JvmStatic
    fun ensureChannelFor(context: Context, channelId: String) {
        when (channelId) {
            COMMENTS_CHANNEL_ID -> {
                val commentsChannelName = context.resources.getString(R.string.str_notification_channel_comments)
                createNotificationChannel(context, channelId, commentsChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            DOWNLOADS_CHANNEL_ID -> {
                val downloadsChannelName = context.resources.getString(R.string.str_notification_channel_downloads)
                createNotificationChannel(context, channelId, downloadsChannelName, NotificationManager.IMPORTANCE_LOW, PROGRESS_GROUP_ID, false, false)
            }
            UPLOADS_CHANNEL_ID -> {
                val uploadsChannelName = context.resources.getString(R.string.str_notification_channel_uploads)
                createNotificationChannel(context, channelId, uploadsChannelName, NotificationManager.IMPORTANCE_LOW, PROGRESS_GROUP_ID, false, false)
            }
            REPOSTED_CHANNEL_ID -> {
                val repostedChannelName = context.resources.getString(R.string.str_notification_channel_reposted)
                createNotificationChannel(context, channelId, repostedChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            NEW_MENTION_CHANNEL_ID -> {
                val newMentionChannelName = context.resources.getString(R.string.str_notification_channel_new_mention)
                createNotificationChannel(context, channelId, newMentionChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            NEW_REMIX_CHANNEL_ID -> {
                val newRemixChannelName = context.resources.getString(R.string.str_notification_channel_new_remix)
                createNotificationChannel(context, channelId, newRemixChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            ADDED_TO_FAVORITES_CHANNEL_ID -> {
                val addedToFavoritesChannelName = context.resources.getString(R.string.str_notification_channel_added_to_favorites)
                createNotificationChannel(context, channelId, addedToFavoritesChannelName, NotificationManager.IMPORTANCE_DEFAULT, ARTWORKS_GROUP_ID, true, true)
            }
            NEW_FOLLOWERS_CHANNEL_ID -> {
                val newFollowersChannelName = context.resources.getString(R.string.str_notification_channel_new_followers)
                createNotificationChannel(context, channelId, newFollowersChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            NEW_FANBOOK_COMMENTS_CHANNEL_ID -> {
                val newFanbookCommentsChannelName = context.resources.getString(R.string.str_notification_channel_new_fanbook_comments)
                createNotificationChannel(context, channelId, newFanbookCommentsChannelName, NotificationManager.IMPORTANCE_DEFAULT, ACTIVITIES_GROUP_ID, true, true)
            }
            else -> {
                val otherNotificationsChannelName = context.resources.getString(R.string.str_notification_channel_other_notifications)
                createNotificationChannel(context, channelId, otherNotificationsChannelName, NotificationManager.IMPORTANCE_DEFAULT, OTHER_NOTIFICATION_GROUP_ID, true, true)
            }
        }
    }

    /**
     * Lights are always turned off. When a channel with this id already exists, the system keeps
     * settings the user changed, such as importance, and mostly updates only the name. A changed
     * importance here therefore does not reach channels that already exist.
     */
    @JvmStatic
    fun createNotificationChannel(context: Context, id: String, name: String, importance: Int, groupId: String, showBadge: Boolean, enableVibration: Boolean) {
        val notificationChannel = NotificationChannel(id, name, importance).apply {
            this.enableVibration(enableVibration)
            enableLights(false)
            setShowBadge(showBadge)
            group = groupId
        }
        // The group is ensured first because the system rejects a channel whose group id has not
        // been registered.
        ensureChannelGroup(context, groupId)
        getNotificationManager(context).createNotificationChannel(notificationChannel)
    }

    /**
     * Builds the group with a localized label chosen by id, and unknown ids get the generic other
     * label.
     */
    @JvmStatic
    fun ensureChannelGroup(context: Context, groupId: String) {
        val notificationChannelGroups = getNotificationManager(context).notificationChannelGroups

        val group = when (groupId) {
            ARTWORKS_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_artworks))
            ACTIVITIES_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_activities))
            PROGRESS_GROUP_ID -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_progress))
            else -> NotificationChannelGroup(groupId, context.resources.getString(R.string.str_notification_group_other))
        }

        // contains relies on NotificationChannelGroup equality, which compares more than the id.
        // When no match is found the group is created, and for an id that already exists this
        // updates its label.
        if (notificationChannelGroups == null || !notificationChannelGroups.contains(group)) {
            getNotificationManager(context).createNotificationChannelGroup(group)
        }
    }
}
