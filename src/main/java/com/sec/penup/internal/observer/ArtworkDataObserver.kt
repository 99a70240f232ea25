/*
 * Artwork observer that adds a list id to the id matching of DataObserver and offers callbacks for
 * artwork insert, update, edit, delete, refresh, comment-count and upload events, each of which
 * only logs unless overridden. needRefresh checks a refresh id against that list id, and the list
 * id is written to and read from a Parcel after the fields of DataObserver.
 */
package com.sec.penup.internal.observer

import android.os.Parcel
import android.os.Parcelable
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.post.ParcelCreatorFactory

abstract class ArtworkDataObserver : DataObserver<ArtworkItem> {
    /**
     * Null until setArtworkListId is called, and while it is null needRefresh returns false for
     * every input.
     */
    private var mArtworkListId: String? = null

    constructor() : super()

    constructor(vararg artworkIds: String) : super(*artworkIds)

    constructor(source: Parcel) : super(source) {
        // Read only after super(source) has consumed the notify flag and id list, matching the
        // order writeToParcel uses.
        mArtworkListId = source.readString()
    }

    override fun getObserverInfo(): String {
        val infoBuffer = StringBuffer("ArtworkDataObserver")

        // Example: ids 7 and 9 give "ArtworkDataObserver > Ids : 7, 9,  > " followed by the
        // runtime class name; with no ids the Ids part is left out.
        if (!ids.isEmpty()) {
            infoBuffer.append(" > Ids : ")
            for (id in ids) {
                infoBuffer.append(id).append(", ")
            }
        }
        infoBuffer.append(" > ").append(javaClass.name)

        return infoBuffer.toString()
    }

    fun setArtworkListId(artworkListId: String?) {
        mArtworkListId = artworkListId
    }

    fun needRefresh(refreshId: String?): Boolean {
        // Example: list id "feed" with refreshId "feed" gives true, while a null refreshId gives
        // false.
        val equals = refreshId != null && refreshId == mArtworkListId
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "needRefresh > RefreshId : " +
                (refreshId ?: "null") + ", ArtworkListId : " + (mArtworkListId ?: "null") + " >> Equals : " + equals)
        return refreshId != null && refreshId == mArtworkListId
    }

    open fun onArtworkInsert(artwork: ArtworkItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkInsert called")
    }

    open fun onArtworkUpdate(artwork: ArtworkItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkUpdate called")
    }

    open fun onArtworkEdit(artwork: ArtworkItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkEdit called")
    }

    open fun onArtworkDelete(artwork: ArtworkItem) {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkDelete called")
    }

    open fun onArtworkRefresh() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkRefresh called")
    }

    open fun onArtworkCommentListCountChanged() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkCommentListCountChanged called")
    }

    /**
     * Open like the other callbacks, so subclasses can override it. By default it only logs.
     */
    open fun onArtworkUploading() {
        PLog.logInfo(TAG, PLog.LogCategory.OBSERVER, "onArtworkUploading called")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Must stay after super.writeToParcel so that the Parcel constructor reads it from the
        // same position.
        dest.writeString(mArtworkListId)
    }

    companion object {
        private val TAG = ArtworkDataObserver::class.java.name

        val CREATOR: Parcelable.Creator<ArtworkDataObserver> = ParcelCreatorFactory<ArtworkDataObserver>(3)
    }
}
