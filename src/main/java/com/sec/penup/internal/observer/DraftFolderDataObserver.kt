/*
 * Open draft-folder observer whose insert, update, delete, list-changed and list-delete callbacks
 * only log unless a subclass overrides them. Built only through the no-argument constructor, it
 * starts in notify-all mode, and addId switches it to matching the listed ids. Its info string
 * shows any ids and then the runtime class name.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftFolderItem

open class DraftFolderDataObserver : DataObserver<DraftFolderItem>() {

    open fun onDraftFolderInsert(draftFolderItem: DraftFolderItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftFolderInsert called")
    }

    open fun onDraftFolderUpdate(draftFolderItem: DraftFolderItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftFolderUpdate called")
    }

    open fun onDraftFolderDelete(draftFolderItem: DraftFolderItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftFolderDelete called")
    }

    /**
     * Receives the whole folder list rather than a single item.
     */
    open fun onDraftFolderListChanged(draftFolderList: List<DraftFolderItem>) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftFolderListChanged called")
    }

    open fun onDraftFolderListDelete(draftFolderList: List<DraftFolderItem>) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onDraftFolderDelete called")
    }

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("DraftFolderDataObserver")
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
        private val TAG = DraftFolderDataObserver::class.java.name
    }
}
