/*
 * Shows a collection's artworks in a staggered grid for editing. items3 must be set before
 * onViewCreated, which builds a CollectionEditorAdapter over it, wires the layout manager and
 * registers a CollectionEditorObserver. onDestroyView unregisters that observer again.
 * onRequestSuccess keeps loading pages until the editor list holds as many entries as the
 * activity's selection, and only then enables selection. pendingRemovals, created in onCreate,
 * gathers artworks that removePendingItems then takes out of the adapter.
 */
package com.sec.penup.ui.collection

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.cache.ApiResponse
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.model.ArtworkItem
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import com.sec.penup.winset.WinsetMultipleSelection
import app.dispatch2.TaggedDelegate
import kotlin.reflect.ScreenHelpers
import app.comment.list.BaseListAdapter
import app.comment.list.BaseListFragment

class CollectionEditorFragment : BaseArtworkFragment() {
    /**
     * The artwork list the adapter is built on. When it has any entry, the floating bottom bar is
     * used.
     */
    @JvmField
    var items3: ArrayList<ArtworkItem?>? = null

    /**
     * Starts empty in onCreate and is emptied again after each removePendingItems.
     */
    @JvmField
    var pendingRemovals: ArrayList<ArtworkItem?>? = null

    /** The selected artworks waiting to leave the grid (handed to pendingRemovals): items3, the activity's selection. */
    val itemsToMove: ArrayList<ArtworkItem?>? get() = items3

    /**
     * Created once and reused, then registered in every onViewCreated and unregistered in
     * onDestroyView, so each registration is paired with a removal.
     */
    @JvmField
    var observer: CollectionEditorObserver? = null

    /**
     * Handed to the adapter in onViewCreated, so it must be set before then to take effect.
     */
    @JvmField
    var imageLoader: TaggedDelegate? = null

    override fun getBottomOffset(): Int {
        val activity: FragmentActivity = getActivity() ?: return 0
        // The bottom offset depends on whether items3 has any entry.
        return if (usesFloatingBottomBar()) {
            BaseListFragment.getFloatingBottomPadding(activity)
        } else {
            BaseListFragment.getBottomPaddingForMode(
                activity,
            )
        }
    }

    override fun usesFloatingBottomBar(): Boolean {
        val items = items3
        return !items.isNullOrEmpty()
    }

    override fun onViewReady(view: View?) {
        // The adapter must be a CollectionEditorAdapter, or the cast throws.
        if (view != null) {
            (this.adapter as CollectionEditorAdapter).toggleSelection(view)
        }
    }

    // Keeps loading pages until every selected artwork is part of the editor list.
    override fun onRequestSuccess(
        method: Int,
        instance: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        super.onRequestSuccess(method, instance, url, response)
        // When nothing has loaded yet, selection stays disabled.
        if (getActivity() == null || this.items == null || this.items!!.isEmpty()) {
            return
        }
        val activity = getActivity() as CollectionEditorActivity?
        if (activity != null) {
            val selectedList = activity.selectedArtworkList
            if (selectedList != null) {
                val fragment: BaseListFragment? = activity.editorFragment
                if (fragment != null) {
                    val loadedCount = fragment.adapter?.getDataList()?.size ?: 0
                    // With 30 selected and 20 loaded, the next page is requested and the method
                    // returns. Each later success repeats this check until at least 30 are loaded.
                    if (selectedList.size > loadedCount) {
                        fragment.loadNextPage()
                        return
                    }
                }
            }
            // Also reached when the activity has no selection list or no editor fragment.
            activity.updateBottomNavigation()
            activity.selectionEnabled = true
            val multipleSelection: WinsetMultipleSelection? = activity.multipleSelection
            if (multipleSelection != null) {
                multipleSelection.setEnabled(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.adapter != null) {
            // All rows are rebound so they lay out again for the new configuration.
            this.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.pendingRemovals = ArrayList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ScreenHelpers.observerRegistry().unregisterObserver(this.observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = getActivity() ?: return
        disableSwipeRefresh()
        val listView: ExRecyclerView? = view.findViewById(R.id.list)
        // recyclerView is assigned even when null, so other code sees that the list is missing.
        recyclerView = listView
        if (listView == null) return
        listView.setHasFixedSize(true)
        listView.setClipToPadding(false)
        listView.setLongClickable(true)
        val artworks = this.items3
        if (artworks != null) {
            val editorAdapter = CollectionEditorAdapter(
                activity,
                this,
                listView,
                this.imageLoader,
                artworks as ArrayList<ArtworkItem>,
            )
            adapter = editorAdapter
            // The adapter receives the fragment's earlier layout manager, and the next lines
            // replace it with the list's own, which is then linked back to the adapter.
            editorAdapter.staggeredLayoutManager = this.staggeredLayoutManager
            listView.setAdapter(editorAdapter)
            listView.setOnClickListener(null)
            listView.setOnLongClickListener(null)
            val layoutManager = listView.getLayoutManager() as ExStaggeredGridLayoutManager?
            staggeredLayoutManager = layoutManager
            if (layoutManager != null) {
                layoutManager.listAdapter = this.adapter as? BaseListAdapter
            }
        }
        if (observer == null) {
            observer = CollectionEditorObserver(this)
        }
        ScreenHelpers.observerRegistry().registerObserver(observer)
        setTitleRes(R.string.no_artworks)
        setMultiSelectionListeners()
    }

    /** Every artwork of the grid is unselected. */
    fun clearSelection() {
        (activity as? CollectionEditorActivity)?.selectAllArtworks(false)
    }

    /** The grid is loaded again from its controller. */
    fun refresh() = refreshData()

    // Drops the queued artworks from the adapter and rebinds the list.
    fun removePendingItems() {
        val adapter = this.adapter
        if (adapter != null) {
            val removals = this.pendingRemovals
            if (removals != null) {
                for (item: ArtworkItem? in removals) {
                    // Artworks are matched by equals against the adapter's items, and null entries
                    // are skipped.
                    item?.let { adapter.items.remove(it) }
                }
            }
            adapter.notifyDataSetChanged()
            // Swapping in the same adapter with false keeps the existing views instead of removing
            // and recycling them.
            recyclerView?.swapAdapter(adapter, false)
        }
        // Cleared so the next batch of removals starts empty.
        if (this.pendingRemovals != null) {
            this.pendingRemovals!!.clear()
        }
    }

    companion object {
        const val INITIAL_COUNT: Int = 0
    }
}
