/*
 * Builds PostArtworkItem objects from the PostDataFragment's post data and sends them to
 * PostService in a foreground-service intent, then sends an analytics event. When loadingFlag is
 * set, a wait notification is shown first, only one item is built, and the notification is
 * cancelled just before the service starts. Drawing posts (drawingUri non-null) must have a
 * permitted postType and also carry brush stats, filter state and page ids. Other posts pass null
 * brush stats and no filter.
 */
package com.sec.penup.ui.post

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.PostArtworkItem
import app.notification.NotificationHelper
import java.util.concurrent.atomic.AtomicBoolean

class PostArtworkRunnable(
    private val activity: FragmentActivity,
    private val loadingFlag: AtomicBoolean,
    private val fragment: PostDataFragment,
    private val title: String,
    private val description: String,
    private val tagList: ArrayList<String>,
    private val extras: HashMap<String?, String?>,
    private val isMemberOnly: Boolean,
    private val remixableStatus: PostArtworkItem.RemixableStatus
) : Runnable {
    override fun run() {
        val notifier = PostNotifier(activity)
        if (loadingFlag.get()) {
            val waitNotification = notifier.notifyWait(1, null)
            // NotificationManager.notify(tag, id, notification): the pair's second element is the
            // tag and its first is the Notification, posted under id 4.
            NotificationHelper.getNotificationManager(activity).notify(
                waitNotification.second,
                4,
                waitNotification.first
            )
        }

        // If drawingUri is set but postData is null, the first branch yields null and the elvis
        // falls through to the second branch. That branch also needs postData, so artworkItems
        // stays null and is still put into the intent.
        val artworkItems: Array<PostArtworkItem?>? = fragment.run {
            drawingUri?.let {
                // Only these post types may be posted with a page key
                if (!(postType == 1 ||
                            postType == 2 ||
                            postType == 3 ||
                            postType == 4 ||
                            postType == 6)
                ) {
                    PLog.logError(
                        AbstractPostFragment.TAG,
                        PLog.LogCategory.COMMON,
                        "Drawing mode is abnormal : $postType"
                    )
                    if (loadingFlag.get())
                        notifier.cancelPost(1, PostStatus.WAIT)
                    // Non-local return out of run() through the inline lambdas: no intent is sent
                    // and no analytics event fires, only the wait notification is cancelled.
                    return
                }

                postData?.let { postData ->
                    val brushStat = brushStat

                    val filtered = isDalmeVia

                    val emptyCoverage = loadingFlag.get()
                    // With loadingFlag set, exactly one item is built and emptyCoverage is passed
                    // as true.
                    val contentCount: Int =
                        if (emptyCoverage) 1 else postData.contents.getCount()
                    val artworkItems: Array<PostArtworkItem?> = arrayOfNulls(contentCount)
                    for (i in 0 until contentCount) {
                        // Items are filled in reverse content order: with 3 contents, slot 0 gets
                        // content index 2 and slot 2 gets index 0.
                        val artworkItem: PostArtworkItem? = postData.createArtworkItem(
                            contentCount - 1 - i, title, description, tagList, brushStat, extras,
                            downloadable, allowSearch, emptyCoverage, filtered, isMemberOnly,
                            remixableStatus
                        )
                        artworkItems[i] = artworkItem
                        // Page and remix ids are set only in the drawing branch; the non-drawing
                        // branch leaves them as createArtworkItem returned them.
                        artworkItem?.pageId = pageId
                        artworkItem?.remixPageId = remixSourceId
                    }
                    artworkItems
                }
            } ?: postData?.let { postData ->
                val emptyCoverage = loadingFlag.get()
                val contentCount = if (emptyCoverage) 1 else postData.contents.getCount()
                val artworkItems = arrayOfNulls<PostArtworkItem>(contentCount)
                for (i in 0 until contentCount) {
                    artworkItems[i] = postData.createArtworkItem(contentCount - 1 - i, title,
                        description, tagList, null, extras, downloadable, allowSearch,
                        emptyCoverage, false, isMemberOnly, remixableStatus
                    )
                }
                artworkItems
            }
        }

        val intent = Intent(activity, PostService::class.java)
        intent.action = "android.penup.intent.action.POST_SERVICE_APPEND"
        intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_ARTWORKS", artworkItems)
        intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_MEMBERS", fragment.membersSwitch.isChecked)

        val contents = if (fragment.postData != null) fragment.postData!!.contents else null
        // A real layer count is sent only when not loading and the post has exactly one content,
        // e.g. one content with layerCount 5 sends 5. Every other case sends -1.
        if (loadingFlag.get()) {
            intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_LAYER_COUNT", -1)
        } else {
            if (contents != null && contents.getCount() == 1) {
                intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_LAYER_COUNT",
                    contents.contentList.firstOrNull()?.layerCount ?: -1)
            } else {
                intent.putExtra("android.penup.intent.extra.EXTRA_POST_SERVICE_LAYER_COUNT", -1)
            }
        }

        // The pending coloring-page upload flag is attached only for postType 2.
        if (fragment.postType == 2) {
            intent.putExtra("android.penup.intent.extra.EXTRA_PENDING_COLORING_PAGE_UPLOAD", fragment.pendingColoringUpload)
        }
        // The wait notification is cancelled before the service starts, so the wait notice is
        // removed even if the start call throws.
        if (loadingFlag.get())
            notifier.cancelPost(1, PostStatus.WAIT)

        activity.startForegroundService(intent)

        AnalyticsTracker.sendEvent(
            "PostArtwork", "POST_ARTWORK - %s",
            fragment.sourceType
        )
    }
}
