/*
 * A foreground service that queues post jobs and runs them on a background upload thread.
 * onStartCommand dispatches on the intent's action: APPEND queues a PostJob and starts a worker if
 * none is running, while the fail actions act only on tags PostNotifier recognises, moving failed
 * jobs out to a PostArtworkTask and restarting the worker. The job list inside postQueue is shared
 * with the worker, so draining and removal take that list's lock. Upload results come back through
 * a callback and appear as toasts on the main thread. On destroy, the queued items are handed to a
 * separate task and the worker is cancelled and interrupted.
 */
package com.sec.penup.ui.post

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.widget.Toast
import androidx.media3.container.PostResultMessage
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.main.DataObserverAdapter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PostService : Service() {
    companion object {
        private const val TAG = "com.sec.penup.ui.post.PostService"
        const val START_ID_DEFAULT = 0

        private const val ACTION_FAIL_DISMISS = "android.penup.intent.action.POST_SERVICE_FAIL_DISMISS"
        private const val ACTION_FAIL_LATER_FROM_DIALOG =
            "android.penup.intent.action.POST_SERVICE_FAIL_LATER_FROM_DIALOG"
        private const val ACTION_FAIL_LATER_FROM_NOTIFICATION =
            "android.penup.intent.action.POST_SERVICE_FAIL_LATER_FROM_NOTIFICATION"
        private const val ACTION_FAIL_RETRY = "android.penup.intent.action.POST_SERVICE_FAIL_RETRY"
        private const val ACTION_APPEND = "android.penup.intent.action.POST_SERVICE_APPEND"
        private const val ACTION_CANCEL = "android.penup.intent.action.POST_SERVICE_CANCEL"
        private const val EXTRA_TAG = "android.penup.intent.extra.EXTRA_POST_SERVICE_TAG"
        private const val EXTRA_ARTWORKS = "android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS"
        private const val EXTRA_MEMBERS = "android.penup.intent.extra.EXTRA_POST_SERVICE_MEMBERS"
        private const val EXTRA_PENDING_COLORING_PAGE_UPLOAD =
            "android.penup.intent.extra.EXTRA_PENDING_COLORING_PAGE_UPLOAD"
        private const val EXTRA_LAYER_COUNT = "android.penup.intent.extra.EXTRA_POST_SERVICE_LAYER_COUNT"
    }

    private lateinit var postNotifier: PostNotifier
    /**
     * Its target is cast to a mutable list of PostJob throughout; the head of that list is the
     * current job.
     */
    private val postQueue = DataObserverAdapter(2)
    /**
     * Every startForeground call uses this id, so each call replaces the single foreground
     * notification.
     */
    val foregroundNotificationId = 4
    /**
     * Holds the most recently started worker so onDestroy can cancel it; each startWorkerThread
     * call overwrites it.
     */
    private val workerThread = AtomicReference<PostUploadThread?>()
    /**
     * Shared with each PostUploadThread; ACTION_APPEND starts a worker only while this reads
     * false.
     */
    private val workerRunning = AtomicBoolean()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        PLog.i(TAG, PLog.LogCategory.COMMON, "onCreate")
        postNotifier = PostNotifier(this)
        postNotifier.clearInvalid()
    }

    override fun onDestroy() {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onDestroy")
        @Suppress("UNCHECKED_CAST")
        val jobs = postQueue.target as MutableList<PostJob>
        val drainedJobs: List<PostJob>
        // The copy and the clear happen under the list's own lock, the same lock retryFailed
        // takes, so each job is drained only once.
        synchronized(jobs) {
            drainedJobs = jobs.toList()
            jobs.clear()
        }
        // The items of all jobs are merged into one list: two jobs holding 3 and 2 artworks give a
        // single task 5 items.
        val pending = drainedJobs.flatMap { it.items }
        if (pending.isNotEmpty()) {
            Thread(PostArtworkTask(0, ArrayList(pending))).start()
        }
        workerThread.get()?.let { thread ->
            thread.cancelToken.get()?.cancel()
            if (thread.isAlive) thread.interrupt()
            // (The community post connection the thread binds unbinds itself once it has sent.)
            workerThread.set(null)
        }
        postNotifier.clearInvalid()
        // DETACH leaves the notification showing after the service stops being in the foreground.
        stopForeground(STOP_FOREGROUND_DETACH)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PLog.i(TAG, PLog.LogCategory.COMMON, "onStartCommand // startId = $startId")

        // Dismiss is handled before startForeground, so it never promotes the service and returns
        // at once.
        if (intent != null && intent.action == ACTION_FAIL_DISMISS) {
            val tagString = intent.getStringExtra(EXTRA_TAG)
            PLog.i(TAG, PLog.LogCategory.COMMON, "onFailDismiss // tagString = $tagString")
            handleFailTag(tagString)
            return START_NOT_STICKY
        }

        val currentJob = currentJob()
        @Suppress("UNCHECKED_CAST")
        val jobs = postQueue.target as MutableList<PostJob>

        // The wait notification names the head job, or START_ID_DEFAULT with a null title when the
        // queue is empty; .first takes the notification from the returned pair.
        val notification = postNotifier.notifyWait(currentJob?.jobId ?: START_ID_DEFAULT, currentJob?.title).first
        startForeground(foregroundNotificationId, notification)

        intent?.let {
            val action = it.action
            PLog.i(TAG, PLog.LogCategory.COMMON, "onCommand // action = ${action ?: "null"}")
            when (action) {
                ACTION_FAIL_LATER_FROM_NOTIFICATION -> {
                    val tagString = it.getStringExtra(EXTRA_TAG)
                    PLog.i(TAG, PLog.LogCategory.COMMON, "onFailLaterFromNotification // tagString = $tagString")
                    // The worker restarts only if the tag matched, the queue was non-empty, and
                    // jobs are still left after the failed ones were moved out.
                    if (handleFailTag(tagString) && jobs.isNotEmpty()) {
                        startWorkerThread()
                    }
                }
                ACTION_FAIL_LATER_FROM_DIALOG -> {
                    val tagString = it.getStringExtra(EXTRA_TAG)
                    PLog.i(TAG, PLog.LogCategory.COMMON, "onFailLaterFromDialog // tagString = $tagString")
                    if (handleFailTag(tagString)) {
                        // When the dialog path empties the queue, it also posts Cancelled.CANCELLED on
                        // the main thread.
                        if (jobs.isEmpty()) {
                            postOnMainHandler(Cancelled.CANCELLED)
                        } else {
                            startWorkerThread()
                        }
                    }
                }
                ACTION_FAIL_RETRY -> {
                    val tagString = it.getStringExtra(EXTRA_TAG)
                    PLog.i(TAG, PLog.LogCategory.COMMON, "onFailRetry // tagString = $tagString")
                    // Retry checks the tag directly rather than through handleFailTag, so failed
                    // jobs stay queued; the head job's remaining count drops before the worker
                    // restarts.
                    if (postNotifier.isPostTag(tagString)) {
                        if (jobs.isEmpty()) {
                            postNotifier.cancelFailedNotification()
                        } else {
                            currentJob()?.remaining?.decrementAndGet()
                            startWorkerThread()
                        }
                    }
                }
                ACTION_APPEND -> {
                    val items = it.getParcelableArrayExtra(EXTRA_ARTWORKS)
                    val isMembers = it.getBooleanExtra(EXTRA_MEMBERS, false)
                    val coloringPageUpload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        it.getParcelableExtra(EXTRA_PENDING_COLORING_PAGE_UPLOAD, PendingColoringPageUpload::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableExtra<Parcelable>(EXTRA_PENDING_COLORING_PAGE_UPLOAD) as? PendingColoringPageUpload
                    }
                    // -1 marks a missing layer count.
                    val layerCount = it.getIntExtra(EXTRA_LAYER_COUNT, -1)
                    // A job is queued when either artworks or a coloring page upload is present;
                    // with no artworks and an upload, the job gets an empty array.
                    if (!(items.isNullOrEmpty() && coloringPageUpload == null)) {
                        val job = PostJob(startId, items ?: arrayOf(), isMembers, coloringPageUpload, layerCount)
                        jobs.add(job)
                        val appendNotification = postNotifier.notifyWait(startId, job.title)
                        // Removing and restarting the foreground swaps in the new job's wait
                        // notification.
                        stopForeground(STOP_FOREGROUND_REMOVE)
                        startForeground(foregroundNotificationId, appendNotification.first)
                        // Failed jobs are moved out first, so a new worker starts only from jobs
                        // that have not failed.
                        if (!workerRunning.get()) {
                            retryFailed()
                            startWorkerThread()
                        }
                    }
                }
                ACTION_CANCEL -> {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    postNotifier.cancelFailedNotification()
                }
            }
        }

        // Whatever the action, an empty queue drops the foreground state together with its
        // notification.
        if (jobs.isEmpty()) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        return START_NOT_STICKY
    }

    /** The job at the head of the queue (the one the worker runs), or null when none is queued. */
    @Suppress("UNCHECKED_CAST")
    private fun currentJob(): PostJob? = (postQueue.target as List<PostJob>).firstOrNull()

    /**
     * Each call creates and starts a new thread, and nothing here checks for one that already
     * exists.
     */
    fun startWorkerThread() {
        val thread = PostUploadThread(this, postQueue, postNotifier, workerRunning) { result ->
            postOnMainHandler(result)
        }
        workerThread.set(thread)
        thread.start()
    }

    /**
     * Returns true only when the tag is a post tag and the queue is non-empty, and in that case
     * failed jobs have already been moved out.
     */
    fun handleFailTag(tagString: String?): Boolean {
        if (!postNotifier.isPostTag(tagString)) return false
        if ((postQueue.target as List<*>).isEmpty()) return false
        retryFailed()
        return true
    }

    fun retryFailed() {
        @Suppress("UNCHECKED_CAST")
        val jobs = postQueue.target as MutableList<PostJob>
        val failedJobs = ArrayList<PostJob>()
        // Iterator removal under the lock collects FAIL jobs in queue order while keeping all the
        // others.
        synchronized(jobs) {
            val iterator = jobs.iterator()
            while (iterator.hasNext()) {
                val job = iterator.next()
                if (job.status.get() == Status.FAIL) {
                    failedJobs.add(job)
                    iterator.remove()
                }
            }
        }
        val retryList: List<Parcelable> = buildList {
            @Suppress("UNCHECKED_CAST")
            failedJobs.forEach { job -> addAll(job.items as List<Parcelable>) }
        }

        if (retryList.isNotEmpty()) {
            // The items of every failed job go to one task; the failed notification is cancelled
            // even when no job had failed.
            Thread(PostArtworkTask(1, ArrayList(retryList))).start()
        }
        postNotifier.cancelFailedNotification()
    }

    /**
     * The result's text is shown as a toast on the main thread (its flags are the toast length:
     * the Complete and Fail messages pass 1, LENGTH_LONG).
     */
    fun postOnMainHandler(result: PostResultMessage) {
        // Posting to the main looper means the Toast is built on the main thread, whichever thread
        // calls this.
        mainHandler.post { Toast.makeText(applicationContext, result.textResId, result.flags).show() }
    }
}
