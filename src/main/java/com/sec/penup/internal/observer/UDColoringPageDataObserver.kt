/*
 * Receives change notices for user-drawn coloring pages: save, post, draft update and list delete
 * each arrive through an open callback that only logs, so subclasses override the ones they care
 * about. getObserverInfo builds a readable label from the inherited ids and the runtime class.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.coloring.UDColoringPageItem

open class UDColoringPageDataObserver : DataObserver<UDColoringPageItem>() {
    /**
     * Every id is followed by ", ", so ids a and b give "UDColoringPageDataObserver > Ids : a, b,
     * > " plus the runtime class name. With no ids, the Ids part is left out.
     */
    override fun getObserverInfo(): String {
        val observerInfoBuilder = StringBuffer().append("UDColoringPageDataObserver")
        if (ids.isNotEmpty()) {
            observerInfoBuilder.append(" > Ids : ")
            for (id in ids) {
                observerInfoBuilder.append(id)
                observerInfoBuilder.append(", ")
            }
        }

        observerInfoBuilder.append(" > ").append(javaClass.name)
        return observerInfoBuilder.toString()
    }

    open fun onUDColoringPageSave(coloringPageItem: UDColoringPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onUDColoringPageSave called")
    }

    open fun onUDColoringPagePosted(localPageId: String) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onUDColoringPagePosted called")
    }

    open fun onUDColoringPageDraftUpdate(localPageId: String) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onUDColoringPageDraftUpdate called")
    }

    open fun onUDColoringPageListDelete(coloringPageItemList: List<UDColoringPageItem>) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onUDColoringPageListDelete called")
    }

    companion object {
        private val TAG: String =
            UDColoringPageDataObserver::class.java.canonicalName ?: "UDColoringPageDataObserver"
    }
}
