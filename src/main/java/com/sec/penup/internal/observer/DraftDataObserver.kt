/*
 * Open draft observer whose callbacks for single-draft insert, update and delete, draft import,
 * and list-wide update and delete only log unless overridden. It is built only through the
 * no-argument constructor, so it starts in notify-all mode, and its info string lists any ids
 * added later before the runtime class name.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftItem

open class DraftDataObserver : DataObserver<DraftItem>() {
    open fun onDraftDelete(draftItem: DraftItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftDelete called")
    }

    open fun onDraftUpdate(draftItem: DraftItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftUpdate called")
    }

    open fun onDraftInsert(draftItem: DraftItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftInsert called")
    }

    open fun onDraftImport() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftImport called")
    }

    open fun onDraftListUpdate(draftItemList: List<DraftItem>) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftListUpdate called")
    }

    open fun onDraftListDelete(draftItemList: List<DraftItem>) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftListDelete called")
    }

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("DraftDataObserver")
        if (!ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)
        return infoBuffer.toString()
    }

    companion object {
        /**
         * Uses the literal name when canonicalName returns null.
         */
        private val TAG = DraftDataObserver::class.java.canonicalName ?: "DraftDataObserver"
    }
}
