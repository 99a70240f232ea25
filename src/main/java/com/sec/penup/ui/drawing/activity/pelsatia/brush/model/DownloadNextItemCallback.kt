/*
 * Handles the end of one admin brush download and moves the queue on. The finished item is taken
 * from the head of the shared queue list and from its id map under the queue lock, so the head
 * must be the item that just downloaded. A result of 0 means success: the status becomes
 * DOWNLOADED and the brush code is flagged and added to its category's set in Preferences. Any
 * other value, null included, reverts the status to NOT_DOWNLOADED, shows an error toast and
 * lowers downloadingCount. Listeners are notified and downloadNextItem runs in both cases.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.widget.Toast
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.BaseItem
import util.Preferences
import com.sec.penup.common.tools.UiUtils
import java.util.HashMap
import java.util.LinkedList

internal class DownloadNextItemCallback(private val outer: AdminBrushDownloadManager, private val item: AdminBrushItem) :
    (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        val queue = outer.queue
        synchronized(queue) {
            @Suppress("UNCHECKED_CAST")
            val removed: BaseItem = (queue.items as LinkedList<AdminBrushItem>).remove()
            @Suppress("UNCHECKED_CAST")
            (queue.itemsById as HashMap<String, AdminBrushItem>).remove(removed.id)
        }
        if (integer != 0) {
            outer.downloadingCount--
            AdminBrushDownloadManager.updateStatus(item, AdminBrushItem.Status.NOT_DOWNLOADED)
            val applicationContext = PenUpApp.instance.applicationContext
            val toast: Toast =
                (
                    if (applicationContext == null) {
                        null
                    } else {
                        UiUtils.makeToast(applicationContext, 0, applicationContext.getString(R.string.network_error_try_again))
                    }
                )!!
            // Cancelling the earlier toast keeps repeated failures from stacking messages.
            outer.toast?.cancel()
            outer.toast = toast
            toast.show()
            AdminBrushDownloadManager.notifyDownloadResult(false, item)
        } else {
            AdminBrushDownloadManager.updateStatus(item, AdminBrushItem.Status.DOWNLOADED)
            item.brushClientCode?.let {
                Preferences.brush.putBoolean(it, true)
                item.categoryName?.let { categoryName ->
                    val brushCodes = Preferences.brush.getStringSet(categoryName)
                    brushCodes?.add(it)
                    Preferences.brush.putStringSet(categoryName, brushCodes)
                }
            }
            AdminBrushDownloadManager.notifyDownloadResult(true, item)
        }
        outer.downloadNextItem()
    }
}
