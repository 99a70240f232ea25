/*
 * Observer for BelteVanPage items that pairs the id matching of DataObserver with a separately set
 * list id. needRefresh compares a refresh id with that list id, and the update, draft, favorite
 * and refresh callbacks only log unless a subclass overrides them. Only the no-argument
 * constructor exists, so a new instance notifies for every id until addId is called.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.BelteVanPageItem

abstract class BelteVanPageDataObserver() : DataObserver<BelteVanPageItem>() {
    /**
     * Starts null, and only setBelteVanPageListId changes it.
     */
    private var mBelteVanPageListId: String? = null
        get() = field

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("BelteVanPageDataObserver")

        // Each id is followed by ", ", so ids a and b give "... > Ids : a, b,  > " and then the
        // runtime class name.
        if (!ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)

        return infoBuffer.toString()
    }

    fun setBelteVanPageListId(belteVanPageListId: String?) {
        mBelteVanPageListId = belteVanPageListId
    }

    /**
     * True only for a non-null refreshId equal to the id set through setBelteVanPageListId.
     * Until that id is set, this returns false.
     */
    fun needRefresh(refreshId: String?): Boolean {
        val equals = refreshId != null && refreshId == mBelteVanPageListId
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " +
                (refreshId ?: "null") + ", mBelteVanPageListId : " + (mBelteVanPageListId ?: "null") + " >> Equals : " +
                equals)
        return refreshId != null && refreshId == mBelteVanPageListId
    }

    open fun onBelteVanPageUpdate(belteVanPageItem: BelteVanPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageUpdate called")
    }

    open fun onBelteVanPageDraftUpdate(belteVanPageId: String) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageDraftUpdate called")
    }

    open fun onBelteVanPageFavoriteUpdate(belteVanPageItem: BelteVanPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageFavoriteUpdate called")
    }

    /**
     * Has no open modifier, so every subclass keeps this logging-only body.
     */
    fun onBelteVanPageRefresh() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onBelteVanPageRefresh called")
    }

    companion object {
        private val TAG = BelteVanPageDataObserver::class.java.name
    }
}
