/*
 * Closes the artwork detail screen when a collection is deleted; creation and refresh events are
 * ignored.
 */
package com.sec.penup.ui.artwork

import com.sec.penup.internal.observer.CollectionDataObserver

class CollectionChangeObserver(private val activity: ArtworkDetailBaseActivity) :
    CollectionDataObserver() {

    override fun onCollectionCreator() {}

    override fun onCollectionDelete() {
        activity.finish()
    }

    override fun onCollectionRefresh() {}
}
