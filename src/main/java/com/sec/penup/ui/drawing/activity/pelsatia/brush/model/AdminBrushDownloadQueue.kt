/*
 * Runs admin brush downloads one at a time from a FIFO queue and reports each item's status change
 * to the app through a local broadcast. startNextDownload peeks the head item, marks the manager
 * DOWNLOADING, shows a downloading toast, counts the download and subscribes a download observable
 * that works on the io scheduler and delivers on the main thread. When the queue is found empty,
 * the manager returns to IDLE and, if this batch started at least one download, subscribes an
 * observable over a BelveNiaCallback built with the brush cache. The queue's list and map are read
 * and changed only under synchronized(queue), while status, downloadCount and toast are plain
 * fields with no lock.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.ui.collection.CollectionCallbackAdapter
import java.util.HashMap
import java.util.LinkedList

class AdminBrushDownloadManager {
    /**
     * IDLE once the queue is found empty; DOWNLOADING from the moment a head item is started.
     */
    enum class Status { IDLE, DOWNLOADING }

    /**
     * items holds the pending items in FIFO order and itemsById the queued items by id; both are
     * only touched inside synchronized(queue).
     */
    class Queue {
        @JvmField
        val items = LinkedList<AdminBrushItem>()

        @JvmField
        val itemsById = HashMap<Any, Any>()
    }

    @JvmField
    val queue = Queue()

    /**
     * Counts downloads started since the queue last ran empty, so three items downloaded back to
     * back reach 3 and then cause one BelveNiaCallback run before the count is reset to 0.
     */
    @JvmField
    var downloadCount = 0

    @JvmField
    var status: AdminBrushDownloadManager.Status = AdminBrushDownloadManager.Status.IDLE

    /**
     * The last toast shown; it is cancelled before a new one is shown, so toasts from consecutive
     * downloads don't pile up.
     */
    @JvmField
    var toast: Toast? = null

    fun downloadNextItem() = startNextDownload()

    /** Takes a queued item out of the queue before its download starts. */
    fun removeFromQueue(id: String) {
        synchronized(queue) {
            // Removes every item with a matching id, duplicates included; an id that isn't queued
            // leaves both collections unchanged.
            queue.items.removeIf { it.id == id }
            queue.itemsById.remove(id)
        }
    }

    fun startNextDownload() {
        val isEmpty = synchronized(queue) { queue.items.isEmpty() }
        if (isEmpty) {
            status = AdminBrushDownloadManager.Status.IDLE

            // Only a batch that started at least one download triggers the brush cache step;
            // reaching an empty queue with a count of 0 only resets the state.
            if (downloadCount > 0) {
                val brushCache = BrushCache.getInstance()
                val belveNiaCallback = BelveNiaCallback(brushCache, true)
                io.reactivex.Observable.create(belveNiaCallback)
                    .subscribe(com.google.android.material.oneui.floatingactioncontainer.IndexedRxTask(12))
            }

            downloadCount = 0
            return
        }
        // The head of the queue stays queued until its download finishes.
        val item = synchronized(queue) { queue.items.peek() }
        // peek returns null if the queue was emptied after the check above; then nothing starts
        // and status keeps its old value.
        if (item != null) {
            val context: Context? = CommonUtils.getInstance().applicationContext
            // With no application context no toast is made, but the download still starts.
            val toast = if (context != null) {
                val resultToastMessage = context.getString(R.string.downloading)
                UiUtils.makeToast(context, 0, resultToastMessage)
            } else {
                null
            }

            if (toast != null) {
                this@AdminBrushDownloadManager.toast?.cancel()
                this@AdminBrushDownloadManager.toast = toast
                toast.show()
            }

            status = AdminBrushDownloadManager.Status.DOWNLOADING
            // Sets the item's status and broadcasts it before the download is subscribed, so
            // listeners see DOWNLOADING first.
            broadcastStatus(item, AdminBrushItem.Status.DOWNLOADING)
            downloadCount++
            val downloadSource = CollectionCallbackAdapter(item, 6)
            val downloadObservable = io.reactivex.Observable.create(downloadSource)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            // The subscriber is given this manager and the item, so the result handling can reach
            // both.
            downloadObservable.subscribe(
                CollectionCallbackAdapter(
                    androidx.compose.foundation.IndexedDispatchFunction1(23, this, item),
                    5,
                ),
            )
        }
    }

    companion object {
        /**
         * Nothing in this class assigns it, so it stays null until it is set from outside.
         */
        @JvmField
        var instance: AdminBrushDownloadManager? = null

        @JvmStatic
        fun updateStatus(item: AdminBrushItem, status: AdminBrushItem.Status) = broadcastStatus(item, status)

        @JvmStatic
        fun broadcastStatus(item: AdminBrushItem, status: AdminBrushItem.Status) {
            item.status = status
            val intent = Intent("com.sec.penup.action.BRUSH_ITEM_STATUS_CHANGED")
            intent.putExtra("id", item.id)
            if (item.status == AdminBrushItem.Status.DOWNLOADED) {
                intent.putExtra("downloaded_brush_name", item.brushClientCode)
            }

            // Delivered only within this app's process through LocalBroadcastManager, using the
            // application context from CommonUtils.
            LocalBroadcastManager.getInstance(CommonUtils.getInstance().applicationContext).sendBroadcast(intent)
        }
    }
}

/** The download queue of the admin brushes, under the name some callers use. */
typealias AdminBrushDownloadQueue = AdminBrushDownloadManager
