/*
 * Abstract observer for setting-related events whose needNotify always returns true, so added ids
 * never filter it out. Its launch, recent-count, recent-update and notice-clear callbacks only log
 * unless overridden.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.BaseItem

abstract class SettingDataObserver : DataObserver<BaseItem>() {

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("SettingDataObserver")
        if (!ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)
        return infoBuffer.toString()
    }

    /**
     * Ignores both the id and the notify-all flag; ids stored through addId then only appear in
     * getObserverInfo.
     */
    override fun needNotify(id: String?): Boolean {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "needNotify called")
        return true
    }

    open fun onArtworkLaunch() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkLaunch called")
    }

    open fun onProfileLaunch() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onProfileLaunch called")
    }

    open fun onRecentCountChange(count: Int) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onRecentCountChange called")
    }

    /**
     * Not open, so every subclass keeps this logging-only body.
     */
    fun onNoticeClear() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onNoticeClear called")
    }

    open fun onRecentUpdate() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onRecentUpdate called")
    }

    companion object {
        private val TAG = SettingDataObserver::class.java.name
    }
}
