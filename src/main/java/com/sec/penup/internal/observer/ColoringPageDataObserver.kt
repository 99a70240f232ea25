/*
 * Observer for coloring page items that adds a separately set list id to the id matching of
 * DataObserver. needRefresh tells whether a refresh id equals that list id, and the update, draft,
 * favorite, delete and refresh callbacks only log unless overridden. Because only the no-argument
 * constructor exists, a new instance notifies for every id until addId narrows it.
 */
package com.sec.penup.internal.observer

import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ColoringPageItem

abstract class ColoringPageDataObserver() : DataObserver<ColoringPageItem>() {
    /**
     * Null until setColoringPageListId is called, and while it is null needRefresh returns false.
     */
    private var mColoringPageListId: String? = null
        get() = field

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("ColoringPageDataObserver")
        if (!ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)

        return infoBuffer.toString()
    }

    fun setColoringPageListId(coloringPageListId: String?) {
        mColoringPageListId = coloringPageListId
    }

    fun needRefresh(refreshId: String?): Boolean {
        // Example: after setColoringPageListId("home"), needRefresh("home") is true, while
        // needRefresh("other") and needRefresh(null) are false.
        val equals = refreshId != null && refreshId == mColoringPageListId
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " +
                (refreshId ?: "null") + ", mColoringPageListId : " + (mColoringPageListId ?: "null") + " >> Equals : " +
                equals)
        return refreshId != null && refreshId == mColoringPageListId
    }

    open fun onColoringPageUpdate(coloringPageItem: ColoringPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onColoringPageUpdate called")
    }

    open fun onColoringPageDraftUpdate(coloringPageId: String) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onColoringPageDraftUpdate called")
    }

    open fun onColoringPageFavoriteUpdate(coloringPageItem: ColoringPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onColoringPageFavoriteUpdate called")
    }

    /**
     * Not open, so subclasses cannot replace this logging body.
     */
    fun onColoringPageRefresh() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onColoringPageRefresh called")
    }

    open fun onColoringPageDelete(coloringPageItem: ColoringPageItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onColoringPageDelete called")
    }

    companion object {
        private val TAG = ColoringPageDataObserver::class.java.name
    }
}
