/*
 * Base fragment for coloring page grid lists, built on CommentListFragment. On view creation it
 * builds a ColoringPageAdapter2, optionally with one header slot, and installs that adapter as
 * both the list adapter and the RecyclerView adapter. It then registers a ColoringPageObserver
 * keyed to the controller's list, and onDestroyView unregisters it. A result for request code 3004
 * replaces the list contents with a list cached in ColoringCache. updateColoringPage swaps a
 * changed item into a copy of the adapter's items.
 */
package com.sec.penup.ui.coloring

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.work.impl.model.IndexedCallbackDispatcher
import com.sec.penup.R
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ColoringPageListController
import com.sec.penup.internal.observer.ColoringPageDataObserver
import com.sec.penup.model.ColoringPageItem
import kotlin.reflect.ScreenHelpers
import app.comment.list.CommentListFragment

open class ColoringPageBaseRecyclerFragment : CommentListFragment() {
    var mAdapter: ColoringPageAdapter2? = null
    var useGridLayout = false
    var mObserver: ColoringPageDataObserver? = null
    @JvmField val pendingLoader: IndexedCallbackDispatcher = IndexedCallbackDispatcher(this)

    /**
     * Column count follows screen width in dp: 935 and up gives 5, 523 to 934 gives 3, and
     * anything narrower gives 2. For example, a 600dp screen gets 3 columns.
     */
    final override fun getSpanCount(): Int {
        val screenWidthDp = UiUtils.getScreenWidthDp(this.activity)
        return when {
            screenWidthDp >= 935 -> 5
            screenWidthDp >= 523 -> 3
            else -> 2
        }
    }

    final override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        // Both the request code and a non-null intent are required; any other result only reaches
        // the superclass.
        if (i == 3004 && intent != null) {
            val data = intent.extras
            if (data != null && this.adapter != null) {
                val pagePosition = data.getInt("coloring_page_item_position")
                val listKey = intent.getStringExtra("coloring_page_list_key")
                // The list is looked up under the key returned in the intent; a missing key or a
                // missing entry gives null.
                val itemList = ColoringCache.itemListCache[listKey] as ArrayList<ColoringPageItem>?
                this.adapter?.clearItems()
                this.adapter?.addItems(itemList)
                this.adapter?.notifyDataSetChanged()
                // A null or empty list leaves the adapter cleared and switches it to its empty
                // state.
                if (itemList == null || itemList.isEmpty()) {
                    this.adapter?.setShowingEmpty(true)
                }
                recyclerView?.scrollToPosition(pagePosition)
                updateSwipeRefresh(false)
                // Both cache entries for the key are dropped after use, so a later result with the
                // same key finds no list.
                ColoringCache.controllerCache.remove(listKey)
                ColoringCache.itemListCache.remove(listKey)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(this.mObserver);
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Adapter setup runs only while the fragment is attached to an activity; otherwise
        // mAdapter stays null.
        this.activity?.let {
            this.mAdapter = ColoringPageAdapter2(it, this)
            // (the other version's selection mode was handed over here: this list and its adapter have none)
            this.mAdapter?.isUserDesign = this.useGridLayout
            // A header slot is reserved only when useGridLayout was set before the view was
            // created and the install check passes; the slot is backed by ColoringCallback.
            if (this.mAdapter?.isUserDesign == true &&
                SketchbookInstallChecker.isSketchbookInstalled(it)
            ) {
                mAdapter?.hasGenerateItem = true
                mAdapter?.headerCount = 1
                this.mAdapter?.header = ColoringCallback(this, 0)
            }
            // The same adapter instance backs both the base class and the RecyclerView, so later
            // clearItems and addItems calls change what is displayed.
            this.adapter = this.mAdapter
            recyclerView?.adapter = this.mAdapter
        }
        setTitleRes(R.string.no_artworks)
        this.mObserver = ColoringPageObserver(this)
        // The observer is tagged with the controller list's hash code as a string. The tag is null
        // when the controller is not a ColoringPageListController or has no list.
        this.mObserver?.setColoringPageListId((this.controller as? ColoringPageListController)?.list?.hashCode()?.toString())
        ScreenHelpers.observerRegistry().registerObserver(this.mObserver)
    }

    companion object {
        @JvmStatic
        fun updateColoringPage(fragment: ColoringPageBaseRecyclerFragment, coloringPageItem: ColoringPageItem) {
            val adapter = fragment.mAdapter
            // Calls made before onViewCreated has built the adapter do nothing.
            if (adapter == null) {
                return
            }
            ColoringPageUtil.idComparatorLazy.value
            val sameItems = ArrayList<ColoringPageItem>().apply {
                // The copy is made under ColoringPageUtil.lock. Each item that isSamePage matches
                // is replaced with the new one, and order and count are kept; for example, A, B, C
                // with an updated B' gives A, B', C.
                synchronized(ColoringPageUtil.lock) {
                    adapter.getColoringPageItems().forEach { coloringPageItem1 ->
                        add(when {
                            ColoringPageUtil.isSamePage(coloringPageItem, coloringPageItem1) ->
                                coloringPageItem
                            else -> coloringPageItem1
                        })
                    }
                }
            }
            fragment.refreshComments(sameItems)
        }
    }
}
