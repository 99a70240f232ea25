/*
 * Drains a shared list of post jobs on a background thread, sending each job's items one at a time
 * through a blocking insert request while a foreground progress notification counts them. run
 * takes the list from the queue's target and takes jobs from its head; each job's status reference
 * decides what happens between requests. cancelToken holds the handle of the request in flight,
 * and uploading is true only while run is working. A failure goes through handleFailure, which
 * marks the job FAIL and shows a failure notification with cancel and retry actions. A FAIL job
 * goes back to the tail and stops the run; a cancelled job is dropped.
 */
package com.sec.penup.ui.post

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.sec.penup.account.FollowingController
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.RequestController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.PostArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.main.DataObserverAdapter
import com.sec.penup.ui.main.DataObserverAdapter as JobQueue
import androidx.media3.container.PostResultMessage
import compat.ColorResolver
import app.cache.ApiResponse
import app.cache.RequestHandle
import java.util.concurrent.atomic.AtomicBoolean
import app.notification.NotificationHelper
import app.observer.EventRouter
import org.bouncycastle.i18n.SharedHelpers
import org.json.JSONException
import account2.SsoAccountManager
import app.util3.FileManager
import app.util3.PLogger
import app.util3.NetworkUtils
import app.util3.PreferenceStores
import app.util.AppUtils
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import com.sec.penup.R

/**
 * Drains the service's job queue from the head, one job at a time, posting that job's items one by
 * one in order. uploading is the service's worker flag; results go to onResult.
 */
class PostUploadThread(
    val service: PostService,
    private val queue: JobQueue,
    val notifier: PostNotifier,
    private val uploading: AtomicBoolean,
    private val onResult: (PostResultMessage) -> Unit,
) : Thread() {

    val logTag: String? = PostUploadThread::class.java.canonicalName
    // The in-flight request's cancel handle (PostService.onDestroy cancels it).
    val cancelToken = AtomicReference<RequestHandle?>()
    // The last notification shown for a job.
    var notification: Notification? = null

    /**
     * Starts the receiver alarm and sets the flag before the loop; every exit (queue empty, head
     * job not runnable, or a job failing) clears the flag and stops the alarm again.
     */
    override fun run() {
        val category = PLog.LogCategory.COMMON
        PLogger.debug(logTag, category, "run")
        val ctx: Context = service
        // Starts the repeating PostReceiver alarm
        PLogger.debug("com.sec.penup.ui.post.PostReceiver", category, "startAlarm")
        val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val broadcast = PendingIntent.getBroadcast(
            ctx, 0, Intent(ctx, PostReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        if (alarmManager != null) {
            // RTC time does not wake the device; the broadcast first fires 3000 ms from now and
            // then every 3000 ms until PostReceiver.stopAlarm.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 3000L, 3000L, broadcast)
        }
        uploading.set(true)
        // The list is changed in place (removed, re-added at the tail), so anything else holding
        // the same queue sees the new order.
        @Suppress("UNCHECKED_CAST")
        val postJobs = queue.target as MutableList<PostJob>
        var postJob: PostJob

        while (postJobs.isNotEmpty())
        {
            postJob = postJobs[0]
            val postStatus = postJob.status.get()
            // Only WAIT and FAIL jobs run. If the head job is in PROGRESS, CANCEL or SUCCESS, the
            // loop ends and leaves that job in place at the head.
            val isRunType = postStatus === Status.WAIT || postStatus === Status.FAIL
            PLogger.debug(logTag, PLog.LogCategory.COMMON, "run status : $postStatus")
            if (!isRunType) break

            // Only a job that has been waiting has a WAIT notification to clear; a FAIL job being
            // retried skips this step.
            if (postJob.status.get() === Status.WAIT) {
                notifier.cancelPost(postJob.startId, PostStatus.WAIT)
            }
            postJob.status.set(Status.PROGRESS)

            // Both lists get one entry for each item that posts successfully, in the same order.
            // They pair the server's artwork id with the local file path for PostUploadConnection.
            val artworkIds = ArrayList<String?>()
            val requestList = ArrayList<String?>()
            while (true)
            {
                // The head item is removed only after a parsed success. The status check means a
                // cancel set elsewhere stops any further items from being posted.
                if (postJob.items.isNotEmpty() && postJob.status.get() === Status.PROGRESS) {
                    val item = postJob.items[0] as PostArtworkItem
                    // The counter goes up before the request and is not reset in this method. For
                    // a job with count 4, the second item shows progress 2, which is "50%".
                    postJob.remaining.incrementAndGet()

                    PLogger.debug(logTag, PLog.LogCategory.COMMON, "PENUP Posting start")

                    val progress = postJob.remaining.get()
                    val tagString = NotificationKey.toKey("post-id", postJob.startId, Status.PROGRESS)
                    PLogger.debug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "notifyProgress // tagString = $tagString")
                    val builders = notifier.builders
                    val context = notifier.context
                    // One builder is cached per startId in the notifier, so every item of a job
                    // updates the same builder.
                    val builder = builders[postJob.startId]
                        ?: NotificationHelper.createCompatBuilder(context, "UPLOADS_CHANNEL_ID").also {
                            builders[postJob.startId] = it
                        }
                    builder.setContentTitle(context.getString(R.string.post_uploading))
                    // Integer division rounds down. For example, progress 1 of count 3 gives
                    // 1*100/3 = 33%.
                    builder.setContentInfo(
                        String.format(Locale.getDefault(), "%d%%", progress * 100 / postJob.count)
                    )
                    builder.setProgress(postJob.count, progress, false)
                    builder.setSmallIcon(R.drawable.ic_notification_upload)
                    builder.setColor(ColorResolver.getColor(context, R.color.notification_accent))
                    builder.setOngoing(true)
                    val progressNotification = builder.build()
                    // The progress tag is saved under the job's startId, the same key
                    // handleFailure later overwrites with the FAIL tag.
                    PreferenceStores.postPrefs.putString(postJob.startId.toString(), tagString)
                    PostNotifier.dumpPreferences()
                    notification = progressNotification
                    // The foreground notification and the tagged notify call share
                    // notifier.notificationId, so they show up as one notification entry.
                    service.startForeground(notifier.notificationId, progressNotification)
                    (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(AppUtils.parseTagString(tagString)?.first, notifier.notificationId, notification)

                    // A new handle is made for each request and cleared right after it, so a
                    // cancel through cancelToken only reaches a request that is in flight.
                    cancelToken.set(RequestHandle())

                    val followingController: RequestController = FollowingController(
                        service,
                        SsoAccountManager.getInstance(service.applicationContext).accountId,
                        false
                    )
                    val handle = cancelToken.get()
                    // Any exception becomes a null result. It is treated as a failure only if the
                    // job is still in PROGRESS afterwards.
                    val result: ApiResponse? = try {
                        followingController.startInsertSync(Artwork.POST_URL, item, handle)
                    } catch (th: Exception) {
                        PLogger.error(
                            "com.sec.penup.account.e",
                            PLog.LogCategory.NETWORK,
                            th.message,
                            th,
                        )
                        null
                    }

                    cancelToken.set(null)

                    PLogger.debug(logTag, PLog.LogCategory.COMMON, "PENUP Posting finish")

                    // A status other than PROGRESS or CANCEL ends the item loop at once. A CANCEL
                    // falls through to the next pass, whose status check stops posting; the job is
                    // then removed from the queue without any result being sent.
                    val status = postJob.status.get()
                    if (status !== Status.PROGRESS && status !== Status.CANCEL) {
                        break
                    }

                    if (status === Status.PROGRESS) {
                        // Network loss is checked before the response. So a request that failed
                        // while offline cancels the job, removes its notification, and never
                        // reaches the failure path.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            PLogger.debug(logTag, PLog.LogCategory.COMMON, "Network is disconnected")
                            postJob.status.set(Status.CANCEL)
                            notifier.cancelPost(postJob.startId, PostStatus.PROGRESS)
                            service.stopForeground(true)
                            break
                        }
                        // After any handleFailure and break, the job is moved to the tail of the
                        // list, FAIL_ARTWORK is reported, and run returns.
                        if (result == null || !result.isSuccess) {
                            PLogger.debug(
                                logTag,
                                PLog.LogCategory.COMMON,
                                if (result == null) "Response is null." else "Response is not success.",
                            )
                            handleFailure(postJob)
                            break
                        }

                        val resultType = result.code
                        // For the code the log names user-not-registered, the app state is reset
                        // before the job fails.
                        if ("SCOM_1401" == resultType) {
                            PLogger.debug(
                                logTag, PLog.LogCategory.COMMON,
                                "Result code is RESULT_CODE_USER_NOT_REGISTERED."
                            )
                            SharedHelpers.resetAppState()
                            handleFailure(postJob)
                            break
                        }
                        if ("SCOM_4002" == resultType) {
                            PLogger.debug(
                                logTag, PLog.LogCategory.COMMON,
                                "Result code is RESULT_CODE_ARTWORK_NOT_EXIST."
                            )
                            handleFailure(postJob)
                            break
                        }

                        // A missing result body counts as a failure, even when isSuccess is true.
                        val json = result.result
                        if (json != null) {
                            try {
                                val artworkItem: BaseItem = ArtworkItem(json)
                                artworkIds.add(artworkItem.id)
                                val downloadedUri = item.dalmeViaDownloadedUri
                                // The downloaded file's path is used only when isDalmeVia is set
                                // and a downloaded uri exists; otherwise the item's own uri path
                                // is used, which may be null.
                                if (item.isDalmeVia && downloadedUri != null) {
                                    requestList.add(downloadedUri.path)
                                } else {
                                    requestList.add(item.uri?.path)
                                }
                                postJob.items.removeAt(0)

                                val artworkHandler = (EventRouter.getInstance()
                                    .target as DataObserverAdapter)
                                    .artworkObserver
                                    .handler
                                // Each posted artwork goes to the artwork observer's handler as
                                // message 1, with the parsed item as its obj.
                                val msgArtwork = artworkHandler.obtainMessage(1)
                                msgArtwork.obj = artworkItem
                                artworkHandler.sendMessage(msgArtwork)
                            } catch (th2: JSONException) {
                                PLogger.error(logTag, PLog.LogCategory.SERVER, th2.message, th2)
                                handleFailure(postJob)
                            } catch (th3: Exception) {
                                PLogger.error(logTag, PLog.LogCategory.COMMON, th3.message, th3)
                            }
                        } else {
                            handleFailure(postJob)
                        }
                    }
                    continue
                }
                // After the items are done, member jobs bind the named community post service. The
                // two collected lists go to it through PostUploadConnection, and BIND_AUTO_CREATE
                // starts the service if needed.
                if (postJob.members) {
                    val postIntent = Intent()
                    postIntent.setClassName(
                        "com.samsung.android.voc",
                        "com.samsung.android.voc.community.CommunityPostService"
                    )
                    PenUpApp
                        .instance
                        .applicationContext
                        .bindService(
                            postIntent,
                            PostUploadConnection(this, postJob, requestList, artworkIds),
                            Context.BIND_AUTO_CREATE,
                        )
                }
                break
            }
            // A job still in PROGRESS here posted every item. Its progress notification is cleared
            // and it becomes SUCCESS.
            if (postJob.status.get() === Status.PROGRESS) {
                notifier.cancelPost(postJob.startId, PostStatus.PROGRESS)
                postJob.status.set(Status.SUCCESS)
                service.stopForeground(true)
            }
            // Every job leaves the list. A SUCCESS job refreshes collections, reports completion
            // and moves on to the next job. A FAIL job goes back in at the tail and ends the run.
            // A cancelled job is simply dropped.
            postJobs.remove(postJob)
            if (postJob.status.get() === Status.SUCCESS) {
                val collectionObserver = (EventRouter.getInstance()
                    .target as DataObserverAdapter).collectionObserver
                collectionObserver.sendRefresh()
                onResult(CompleteArtwork.COMPLETE_ARTWORK)
                continue
            }
            if (postJob.status.get() === Status.FAIL) {
                postJobs.add(postJob)
                onResult(FailArtwork.FAIL_ARTWORK)
                uploading.set(false)
                PostReceiver.stopAlarm(ctx)
                return
            }
        }
        // Cleanup on a normal finish. stopForeground(false) leaves the last notification showing.
        uploading.set(false)
        FileManager.deleteOldFiles(FileManager.multipostingDir)
        FileManager.deleteOldFiles(FileManager.galleryDir)
        PostReceiver.stopAlarm(ctx)
        service.stopForeground(false)
    }

    /**
     * Marks the job FAIL and shows a failure notification under the job's post tag and the
     * notifier's id, as PostNotifier cancels it. The retry action
     * carries the job's tag; the cancel action carries none.
     */
    fun handleFailure(postJob: PostJob) {
        // Runs on the upload thread, between a failed request and the break that ends the item
        // loop.
        PLogger.debug(logTag, PLog.LogCategory.COMMON, "fail")
        val status = Status.FAIL
        postJob.status.set(status)
        // Called before the new failure notification is built, so the previous failed notification
        // is cleared first.
        notifier.cancelFailedNotification()
        val i = postJob.startId
        // The tag has the same form as the progress tag but carries FAIL. The notify call below
        // gets its tag from this string.
        val tagString = NotificationKey.toKey("post-id", i, status)
        PLogger.debug("com.sec.penup.ui.post.F", PLog.LogCategory.UI, "notifyFail // tagString = $tagString")
        val context = notifier.context
        val builder = NotificationHelper.createNotificationBuilder(
            context,
            "UPLOADS_CHANNEL_ID"
        ).setContentTitle(context.getString(R.string.post_upload_failed)).setSmallIcon(R.drawable.ic_notification_upload)
            .setColor(
                ColorResolver.getColor(context, R.color.notification_accent)
            ).setOngoing(false).setAutoCancel(true)
        PLogger.debug(
            "com.sec.penup.ui.post.F",
            PLog.LogCategory.UI,
            "createContentIntent // action = android.penup.intent.action.POST_SERVICE_FAIL, tagString = $tagString",
        )
        // This same intent is broadcast right away and is also the notification's content intent.
        val intent = Intent(context, PostNotificationDialogActivity::class.java)
        intent.action = "android.penup.intent.action.POST_SERVICE_FAIL"
        intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tagString)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        context.sendBroadcast(intent)
        // The request code is the job's startId, so content intents from different jobs do not
        // replace each other.
        val activity = PendingIntent.getActivity(
            context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT
                or PendingIntent.FLAG_IMMUTABLE
        )

        val failNotification: Notification = builder.setContentIntent(activity).addAction(
            Notification.Action.Builder(
                null,
                context.getString(R.string.notification_cancel),
                PendingIntent.getService(
                    context,
                    0,
                    Intent(context, PostService::class.java).also {
                        // The cancel and retry service intents both use request code 0 with
                        // FLAG_UPDATE_CURRENT. Their actions differ, so they are two separate
                        // PendingIntents, but a newer failure updates the extras of the older one.
                        it.action = "android.penup.intent.action.POST_SERVICE_CANCEL"
                        it.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", null as String?)
                    },
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                ),
            ).build(),
        ).addAction(
            Notification.Action.Builder(
                null,
                context.getString(R.string.notification_retry),
                PendingIntent.getService(
                    context, 0,
                    Intent(context, PostService::class.java).also { intent2 ->
                        intent2.action = "android.penup.intent.action.POST_SERVICE_FAIL_RETRY"
                        // Only the retry action carries the FAIL tag; the cancel action puts a
                        // null tag.
                        intent2.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_TAG", tagString)
                    }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            ).build()
        ).build()

        // The current-failure key points at this job's FAIL tag, and the startId entry now holds
        // that tag instead of the progress tag.
        PreferenceStores.postPrefs.putString("notification_failed_current_key", tagString)
        PreferenceStores.postPrefs.putString(i.toString(), tagString)
        PostNotifier.dumpPreferences()
        notification = failNotification
        // Foreground state and its notification are removed before the failure notification is
        // posted under the same id.
        service.stopForeground(true)
        (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(AppUtils.parseTagString(tagString)?.first, notifier.notificationId, notification)
    }

}
