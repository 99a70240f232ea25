/*
 * Keeps a collection list fragment current: each artwork insert or delete logs a debug line and
 * asks the fragment to request its data again, whichever artwork changed.
 */
package com.sec.penup.ui.collection

import com.sec.penup.common.tools.PLog
import com.sec.penup.internal.observer.ArtworkDataObserver
import com.sec.penup.model.ArtworkItem
import app.util3.PLogger

class CollectionListArtworkObserver(private val fragment: com.sec.penup.ui.collection.CollectionListFragment) :
    ArtworkDataObserver() {
    override fun onArtworkDelete(artwork: ArtworkItem) {
        PLogger.logDebug(
            "com.sec.penup.ui.collection.l",
            PLog.LogCategory.COMMON,
            "onArtworkDeleted > called"
        )

        // The whole list is reloaded rather than just the one item being removed.
        fragment.requestData()
    }

    override fun onArtworkInsert(artwork: ArtworkItem) {
        PLogger.logDebug(
            "com.sec.penup.ui.collection.l",
            PLog.LogCategory.COMMON,
            "onArtworkInserted > called"
        )

        fragment.requestData()
    }
}
