/*
 * Shows pages in a grid sized by screen width and keeps its rows in step with page changes made
 * elsewhere. onViewCreated sets up the adapter and registers an observer whose list id is the hash
 * of the controller's list, and onDestroyView unregisters that observer. Observer callbacks run
 * updateItemInList, which copies the adapter's items, swaps in the changed page by id and passes
 * the copy to refreshComments. onActivityResult restores a cached list and scroll position by key,
 * then drops both cache entries for that key.
 */
package com.sec.penup.ui.beltevan

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BelteVanPageListController
import com.sec.penup.internal.observer.BelteVanPageDataObserver
import com.sec.penup.model.BaseItem
import com.sec.penup.model.BelteVanPageItem

import java.util.ArrayList

import kotlin.reflect.ScreenHelpers

import app.comment.list.CommentListFragment

/**
 * The view's observer is created and passed to ScreenHelpers.observerRegistry().e in onViewCreated, and passed to ScreenHelpers.observerRegistry().P
 * in onDestroyView.
 */
open class BelteVanPageRecyclerFragment : CommentListFragment() {
    /**
     * Kept so that onDestroyView unregisters the same instance that onViewCreated registered. It
     * stays null if onViewCreated returned early because there was no activity.
     */
    var pageObserver: BelteVanPageDataObserver? = null
    /**
     * Typed reference to the same adapter that the base class holds in adapter. updateItemInList
     * does nothing while it is null.
     */
    var pageListAdapter: BelteVanPageListAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // This receives the same observer instance that onViewCreated passed to ScreenHelpers.observerRegistry().e.
        ScreenHelpers.observerRegistry().unregisterObserver(pageObserver)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 3005 with a result intent is handled. The result code itself is not
        // checked.
        if (requestCode != 3005 || intent == null) {
            return
        }

        val extras = intent.extras
        if (extras == null) {
            return
        }

        // getInt gives 0 when the key is absent, so the grid then scrolls to the top.
        val currentPosition = extras.getInt("live_drawing_page_item_position")
        if (adapter == null || recyclerView == null) {
            return
        }

        val listKey = intent.getStringExtra("live_drawing_page_list_key")
        val listsByKey = BelteVanCache.pagesByKey
        // A missing entry gives null, which leaves the adapter cleared and set to show its empty
        // state.
        val itemList = listsByKey[listKey] as ArrayList<BaseItem>?
        adapter?.clearItems()
        adapter?.addItems(itemList)
        if (itemList.isNullOrEmpty()) {
            adapter?.setShowingEmpty(true)
        }
        recyclerView?.scrollToPosition(currentPosition)
        updateSwipeRefresh(false)
        // Both cache entries for the key (the controller and the list) are dropped only after the
        // list has been read. Each cached list is restored at most once.
        BelteVanCache.extrasByKey.remove(listKey)
        listsByKey.remove(listKey)
    }

    final override fun getSpanCount(): Int {
        val widthDp = UiUtils.getScreenWidthDp(activity)
        // For example, 600 dp is at least 523 but under 935, which gives 3 columns. A width of 935
        // dp or more gives 5, and under 523 gives 2.
        return if (widthDp >= 935) {
            5
        } else if (widthDp >= 523) {
            3
        } else {
            2
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no attached activity nothing is set up and no observer is registered.
        val actv = activity ?: return

        val adapter = BelteVanPageListAdapter(actv, this)
        adapter.staggeredLayoutManager = staggeredLayoutManager
        // The base class works through adapter, while observer updates need the typed
        // pageListAdapter.
        this.adapter = adapter
        this.pageListAdapter = adapter
        recyclerView?.adapter = adapter
        setTitleRes(R.string.no_artworks)

        // A page updated or (un)favourited elsewhere replaces its row in this list.
        pageObserver = object : BelteVanPageDataObserver() {
            override fun onBelteVanPageUpdate(belteVanPageItem: BelteVanPageItem) =
                updateItemInList(this@BelteVanPageRecyclerFragment, belteVanPageItem)

            override fun onBelteVanPageFavoriteUpdate(belteVanPageItem: BelteVanPageItem) =
                updateItemInList(this@BelteVanPageRecyclerFragment, belteVanPageItem)
        }
        // Only a BelteVanPageListController supplies a list; any other controller, or none, leaves
        // this null.
        val pagingParam =
            if (controller as? BelteVanPageListController != null) {
                (controller as? BelteVanPageListController)?.list
            } else {
                null
            }
        // The list id is the list's hashCode as text, or "0" when there is no list. For example, a
        // hash of -42 gives "-42".
        val listHash =
            if (pagingParam != null) {
                pagingParam.hashCode()
            } else {
                0
            }
        val hashKey = listHash.toString()
        pageObserver?.setBelteVanPageListId(hashKey)
        ScreenHelpers.observerRegistry().registerObserver(pageObserver)
    }

    companion object {
        // Replaces the adapter's item that has the same id as the updated item and refreshes the list.
        @JvmStatic
        fun updateItemInList(
            belteVanPageRecyclerFragment: BelteVanPageRecyclerFragment,
            belteVanPageItem: BelteVanPageItem,
        ) {
            // Updates that arrive before onViewCreated has set the adapter are dropped.
            val belteVanPageListAdapter = belteVanPageRecyclerFragment.pageListAdapter ?: return
            BelteVanDefaults.lazyPlayerFactory.value
            val updatedItems = ArrayList<BaseItem>()
            synchronized(BelteVanDefaults.lock) {
                val items = belteVanPageListAdapter.belteVanPageItems
                val size = items.size
                var index = 0
                while (index < size) {
                    val element = items[index]
                    index++
                    var current: BaseItem = element as BelteVanPageItem
                    // An update with a null id replaces nothing. Every item whose id matches is
                    // replaced, not only the first.
                    if (belteVanPageItem.id != null && belteVanPageItem.id == current.id) {
                        current = belteVanPageItem
                    }
                    updatedItems.add(current)
                }
            }
            belteVanPageRecyclerFragment.refreshComments(updatedItems)
        }
    }
}
