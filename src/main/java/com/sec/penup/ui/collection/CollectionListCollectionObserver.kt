/*
 * Refreshes a collection list fragment when collection data changes. On the first refresh it
 * builds the fragment's controller and pager, then requests data and reattaches the adapter.
 * Delete and creator events do nothing.
 */
package com.sec.penup.ui.collection

import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.ArtistDataController
import com.sec.penup.controller.StoryControllerFactory
import com.sec.penup.internal.observer.CollectionDataObserver
import app.util3.PLogger

class CollectionListCollectionObserver(private val fragment: com.sec.penup.ui.collection.CollectionListFragment) :
    CollectionDataObserver() {
    override fun onCollectionRefresh() {
        PLogger.logDebug(
            "com.sec.penup.ui.collection.l",
            PLog.LogCategory.COMMON,
            "onCollectionRefresh > called"
        )

        // Setup runs only while the pager is null, so later refreshes go straight to requesting
        // data.
        if (fragment.pager == null) {
            PLogger.logDebug(
                "com.sec.penup.ui.collection.l",
                PLog.LogCategory.COMMON,
                "CollectionListController is null"
            )

            fragment.controller =
                StoryControllerFactory.createStoryListController(
                    fragment.activity,
                    fragment.key, true
                )

            // The fragment is registered as listener before the pager is built and the first
            // request is made.
            fragment.controller.setRequestListener(fragment)

            // Pages hold 20 items and use the controller's own context and id.
            fragment.pager = ArtistDataController.createStoryList(
                20, fragment.controller.context,
                fragment.controller.getId(), false
            )
        }

        fragment.requestData()

        fragment.collectionAdapter?.let {
            fragment.recyclerView.adapter = it
        }
    }

    override fun onCollectionDelete() {}
    override fun onCollectionCreator() {}
}
