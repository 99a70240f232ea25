/*
 * Hosts the draft grid. It loads the signed-in account's folders and drafts from
 * DraftDatabaseHelper, keeps the last lists it showed, and hands them to DraftRecyclerAdapter
 * through updateAdapter, which pads the folder rows and sets the accessibility grid size. Every
 * load path ends in setDataLists, which counts each folder's drafts before showing them:
 * loadDrafts at the top level, openFolder inside a folder, and inserts merged by DraftListMerger.
 * onViewCreated finds the list and layout manager, creates the adapter, registers the two data
 * observers that onDestroyView unregisters, and does the first load. Span-count and configuration
 * changes re-pad the stored lists without a new database query.
 */
package com.sec.penup.ui.draft

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.BaseDraftFragment
import app.comment.list.SpanInfo
import app.dialog.CallbackDispatcher
import app.observer.EventRouter
import app.util3.CollectionInfoDelegate
import app.web.SignInManager
import com.sec.penup.ui.common.ActivityHolder
import compat.ColorResolver
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.internal.observer.DraftDataObserver
import com.sec.penup.internal.observer.DraftFolderDataObserver
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import com.sec.penup.ui.home.HomeListenerAdapter
import com.sec.penup.ui.setup.DataObserverAdapter
import com.sec.penup.ui.setup.ResultHolder
import kotlinx.coroutines.launch

open class DraftRecyclerFragment : BaseDraftFragment<RecyclerView.ViewHolder>() {
    /**
     * The open folder, or null at the top level; loadDraftList and the inserts read it to scope
     * their work.
     */
    var selectedFolder: DraftFolderItem? = null
    var adapter: DraftRecyclerAdapter? = null
    var entryType: EntryType = EntryType.NORMAL
    /**
     * The scope passed to every database query; it is saved and restored with the instance state.
     */
    var draftScope: Int = 0
    /**
     * Copies of the lists last shown, replaced by setDataLists; refreshSpanCount reshows them
     * without querying again.
     */
    val draftItems = ArrayList<DraftItem>()
    val folderItems = ArrayList<DraftFolderItem>()
    var selectionListener: CallbackDispatcher? = null
    var homeListener: HomeListenerAdapter? = null
    var activityHolder: ActivityHolder? = null

    /** The list screen's scroll listener, added to the list once its view exists. */
    var scrollDrawerLayout: RecyclerView.OnScrollListener? = null

    /** The list screen's click and long-click listeners for drafts and folders, set by DraftListActivity. */
    var onDraftItemClickListener: DraftNavigationItemSelectedListener? = null
    var onFolderItemClickListener: DraftNavigationItemSelectedListener? = null
    var onDraftLongClickListener: DraftNavigationItemSelectedListener? = null
    var onFolderLongClickListener: DraftNavigationItemSelectedListener? = null

    /** The artist whose drafts the list shows, set by the last full reload. */
    var currentArtistId: String? = null

    /** The drawing mode the list is filtered by; null shows every mode. */
    var drawingMode: Int? = null
    /**
     * Starts at -1 so the first refreshSpanCount always counts as a change.
     */
    var lastSpanCount = -1
    var draftDataObserver: DraftDataObserver? = null
    var draftFolderDataObserver: DraftFolderDataObserver? = null
    var orientation = 0
    var screenWidthDp = 0

    override fun refreshSpanCount() {
        super.refreshSpanCount()
        // Padding depends on spanCount, so the lists are rebuilt only when it actually changed.
        if (lastSpanCount != spanCount) {
            updateAdapter(folderItems, draftItems)
            updateSpanLayout()
            lastSpanCount = spanCount
        }
    }

    /**
     * Overridable factories for the observers that onViewCreated registers.
     */
    open fun createDraftDataObserver(): DraftDataObserver {
        return DraftRecyclerDraftDataObserver(this)
    }

    open fun createDraftFolderDataObserver(): DraftFolderDataObserver {
        return DraftRecyclerFolderDataObserver(this)
    }

    /**
     * Inside a folder the list holds only that folder's drafts, queried for the folder's own
     * artist, and no folder rows.
     */
    open fun openFolder(folderItem: DraftFolderItem) {
        selectedFolder = folderItem
        adapter?.currentFolder = folderItem
        val drafts =
            DraftDatabaseHelper.getInstance(activity).getDraftList(
                draftScope,
                folderItem.artistId,
                folderItem.folderName,
            )
        setDataLists(emptyList(), drafts)
    }

    /**
     * Returns to the top level by reloading everything from the database.
     */
    open fun closeFolder() {
        selectedFolder = null
        adapter?.currentFolder = null
        loadDrafts()
    }

    /**
     * Selected drafts plus selected folders; 0 when there is no adapter.
     */
    fun getSelectedCount(): Int = (adapter?.selectedItems?.size ?: 0) + (adapter?.selectedFolders?.size ?: 0)

    /**
     * Shown folders plus shown drafts, leaving out headers and padding cells.
     */
    fun getTotalItemCount(): Int = (adapter?.draftFolderItems?.size ?: 0) + (adapter?.draftItems?.size ?: 0)

    fun insertFolder(draftFolderItem: DraftFolderItem) {
        DraftManagerProvider().instance
        // The new folder is merged into the adapter's current lists, taking the open folder into
        // account. The merged mixed list is then split again and shown.
        setDraftsAndFolders(
            DraftListMerger.mergeItemsWithFolders(
                DraftResolver.Type.INSERT,
                adapter,
                mutableListOf(draftFolderItem),
                selectedFolder,
            ),
        )
        val draftListActivity = activity
        if (draftListActivity != null && draftListActivity is DraftListActivity) {
            // The menu is refreshed after the list changes, so it sees the new contents.
            draftListActivity.updateMenuItems()
        }
    }

    fun insertDraft(draftItem: DraftItem) {
        DraftManagerProvider().instance
        // Same path as insertFolder, but the item is merged as a draft.
        setDraftsAndFolders(
            DraftListMerger.mergeDraftItems(
                DraftResolver.Type.INSERT,
                adapter,
                mutableListOf(draftItem),
                selectedFolder,
            ),
        )
        val draftListActivity = activity
        if (draftListActivity != null && draftListActivity is DraftListActivity) {
            draftListActivity.updateMenuItems()
        }
    }

    fun updateAdapter(
        folderList: List<DraftFolderItem>?,
        draftList: List<DraftItem>?,
    ) {
        val combinedList = ArrayList<Any?>()
        if (folderList != null) {
            combinedList.addAll(folderList)
            // Pad the last folder row with empty cells so drafts start on a new row
            val emptyCount = (spanCount - folderList.size % spanCount) % spanCount
            // For example, spanCount 3 and 4 folders give (3 - 1) % 3 = 2 blanks. With 3 folders
            // the result is (3 - 0) % 3 = 0, so no blank row is added.
            repeat(emptyCount) {
                combinedList.add(null)
            }
        }
        if (!draftList.isNullOrEmpty()) {
            combinedList.addAll(draftList)
        }
        adapter?.let { adapterVal ->
            adapterVal.clearItems()
            var row = 0
            var column = 0
            // An empty list shows the empty state and reports a grid of 0 rows by 0 columns.
            if (combinedList.isEmpty()) {
                adapterVal.setShowingEmpty(true)
                setContentVisible(false)
                recyclerView?.isVerticalScrollBarEnabled = false
            } else {
                // The null entries are the blank padding cells.
                @Suppress("UNCHECKED_CAST")
                adapterVal.addItems(combinedList as List<Any>)
                setContentVisible(true)
                recyclerView?.isVerticalScrollBarEnabled = true
                // Rows are counted from getTotalItemCount, read after addItems, so padding cells
                // do not add rows.
                column = spanCount
                // For example, 7 items with spanCount 3 report 3 rows, and 6 items report 2 rows.
                row = (getTotalItemCount() + column - 1) / column
            }
            // A single partial row reports only as many columns as it has items: 2 items with
            // spanCount 3 give 1 row of 2 columns.
            if (row == 1 && column > getTotalItemCount()) {
                column = getTotalItemCount()
            }
            recyclerView?.accessibilityDelegate = CollectionInfoDelegate(row, column)
            // The whole list was replaced, so every row is rebound.
            adapterVal.notifyDataSetChanged()
        }
    }

    /** Runs a list reload ([DraftUpdateAllOperation], [DraftUpdateDraftsInFolderOperation]) on the fragment's scope. */
    fun updateList(operation: DraftUpdateOperation) {
        // The coroutine is cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch { operation.execute() }
    }

    /**
     * Top-level folders for the given artist in the current scope.
     */
    fun loadFolderList(artistId: String): List<DraftFolderItem> =
        DraftDatabaseHelper.getInstance(context).getFolderList(draftScope, artistId)

    /**
     * Drafts in the open folder, or the top-level drafts when no folder is open.
     */
    fun loadDraftList(artistId: String): List<DraftItem> =
        DraftDatabaseHelper.getInstance(context).getDraftList(draftScope, artistId, selectedFolder?.folderName)

    fun queryGetDraftListInFolder(folderItem: DraftFolderItem): List<DraftItem> {
        // Returns an empty list when no account id is available.
        val artistId = SignInManager.getInstance(context).getAccountId() ?: return emptyList()
        return DraftDatabaseHelper.getInstance(context).getDraftList(draftScope, artistId, folderItem.folderName)
    }

    /** Shows the loaded lists; the animation type is not played by this list. */
    fun refreshDraftList(folders: List<DraftFolderItem>, drafts: List<DraftItem>, animationType: DraftAnimationType? = null) =
        setDataLists(folders, drafts)

    /** The folder the next reload queries: null for the top level. */
    fun preQueryList(folderItem: DraftFolderItem?) {
        // Only the field changes; nothing is reloaded here.
        selectedFolder = folderItem
    }

    fun setDataLists(
        newFolderItems: List<DraftFolderItem>,
        newDraftItems: List<DraftItem>,
    ) {
        // Each folder's draftCount is queried before showing, one query per folder, so folder rows
        // carry current counts.
        for (folderItem in newFolderItems) {
            // Signed out, getAccountId reports the guest (or child), so every folder is counted.
            val artistId = SignInManager.getInstance(context).getAccountId() ?: continue
            folderItem.draftCount =
                DraftDatabaseHelper.getInstance(context).getDraftCount(
                    draftScope,
                    artistId,
                    folderItem.folderName,
                )
        }
        // Stored before updateAdapter, so a later span change reshows these same lists.
        folderItems.clear()
        folderItems.addAll(newFolderItems)
        draftItems.clear()
        draftItems.addAll(newDraftItems)
        updateAdapter(newFolderItems, newDraftItems)
        // Runs only when an activity holder is set. The held activity is cast to
        // DraftListActivity, and its subtitle is refreshed.
        activityHolder?.let {
            (it.activity as DraftListActivity).updateSubtitle()
        }
    }

    fun loadDrafts() {
        // Fetch Folders
        val folderC =
            DraftDatabaseHelper.getInstance(context).getFolderList(
                draftScope,
                SignInManager.getInstance(context).getAccountId(),
            )
        // Fetch Drafts
        val draftC =
            DraftDatabaseHelper.getInstance(context).getDraftList(
                draftScope,
                SignInManager.getInstance(context).getAccountId(),
                null,
            )
        // Top level: all folders of the account alongside the drafts with no folder name.
        setDataLists(folderC, draftC)
    }

    /**
     * Splits a merged list back into folders and drafts, dropping nulls and keeping the order
     * within each kind.
     */
    fun setDraftsAndFolders(drafts: List<Any?>) {
        val folders =
            drafts.filterIsInstance<DraftFolderItem>()
        val items = drafts.filterIsInstance<DraftItem>()
        setDataLists(folders, items)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The scroll bar is shown only when there are drafts.
        recyclerView?.isVerticalScrollBarEnabled = draftItems.isNotEmpty()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newOrientation = newConfig.orientation
        // The span count is recalculated only when the orientation or the width changed, not for
        // other configuration changes.
        if (newOrientation != orientation || screenWidthDp != newConfig.screenWidthDp) {
            orientation = newOrientation
            screenWidthDp = newConfig.screenWidthDp
            refreshSpanCount()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.draft_recycler_view_layout, container, false)

    override fun onDestroyView() {
        // Undoes both registrations made in onViewCreated, so the observers stop reaching this
        // fragment once its view is gone.
        super.onDestroyView()
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(draftDataObserver)
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(draftFolderDataObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored as the ordinal; onViewCreated maps it back to an EntryType.
        outState.putInt(KEY_DRAFT_ENTRY_TYPE, entryType.ordinal)
        outState.putInt(KEY_FROM_CAROUSEL_SCOPE, draftScope)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<ExRecyclerView>(R.id.grid_recycler_view)
        recyclerView?.apply {
            setHasFixedSize(true)
            isLongClickable = false
            // With no item animator, full reloads redraw at once.
            itemAnimator = null
        }
        recyclerView?.addOnScrollListener(androidx.recyclerview.widget.IndexedScrollListener(this, 2))
        scrollDrawerLayout?.let { recyclerView?.addOnScrollListener(it) }
        if (activity is DraftListActivity) {
            // (The SESL RecyclerView's long-press and pen multi-selection listeners, ResultHolder(this)
            // and SpanInfo(this), were set here: the androidx RecyclerView has neither.)
        }
        // Without a staggered grid layout manager nothing else is set up: no adapter, no observers
        // and no load.
        layoutManager = recyclerView?.layoutManager as ExStaggeredGridLayoutManager?
        if (layoutManager == null) {
            return
        }
        layoutManager?.scrollAccumulator?.listener = this
        // When the adapter does not exist yet, this only records the span count and updates the
        // span layout; the first padding happens in loadDrafts below.
        refreshSpanCount()
        // Saved state is applied only when the adapter is created anew. An ordinal outside the
        // five listed leaves entryType as it is.
        if (adapter == null) {
            savedInstanceState?.let { isSavedInstance ->
                val entryTypeOrdinal = isSavedInstance.getInt(KEY_DRAFT_ENTRY_TYPE)
                when (entryTypeOrdinal) {
                    EntryType.NORMAL.ordinal -> entryType = EntryType.NORMAL

                    EntryType.CHALLENGE.ordinal -> entryType = EntryType.CHALLENGE

                    EntryType.SPEN_ACTIVITY.ordinal -> entryType = EntryType.SPEN_ACTIVITY

                    EntryType.OFFLINE.ordinal -> entryType = EntryType.OFFLINE

                    EntryType.PROFILE.ordinal -> entryType = EntryType.PROFILE
                }
                draftScope = isSavedInstance.getInt(KEY_FROM_CAROUSEL_SCOPE)
            }
            adapter = DraftRecyclerAdapter(activity, this@DraftRecyclerFragment, entryType)
        }
        if (entryType == EntryType.PROFILE) {
            recyclerView?.setBackgroundColor(
                ColorResolver.getColor(
                    PenUpApp.instance.applicationContext,
                    R.color.profile_spen_container_color,
                ),
            )
        }
        // The adapter gets this fragment's list, layout manager and listeners before it is
        // attached.
        adapter?.apply {
            layoutManager = this@DraftRecyclerFragment.layoutManager
            recyclerView = this@DraftRecyclerFragment.recyclerView
            selectionListener = this@DraftRecyclerFragment.selectionListener
            homeListener = this@DraftRecyclerFragment.homeListener
        }
        recyclerView?.adapter = adapter

        (adapter as DraftRecyclerAdapter?).also {
            baseAdapter = it
            if (it != null && it.isSelectionMode) {
                recyclerView?.setOnClickListener(null)
                recyclerView?.setOnLongClickListener(null)
            }
        }
        setTitle(R.string.draft)
        // The observers are registered after the adapter is attached, so their updates have a list
        // to change.
        draftDataObserver = createDraftDataObserver()
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(draftDataObserver)
        draftFolderDataObserver = createDraftFolderDataObserver()
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(draftFolderDataObserver)
        setupRefresh()
        // Pull to refresh is disabled for this list.
        swipeRefreshLayout.setEnableRefresh(false)
        // The first load comes last, once the adapter, the span count and the observers are in
        // place.
        loadDrafts()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // After a restore, a delayed DEFAULT_VALUE refresh redraws the decorations and rebinds
            // every row.
            Handler().postDelayed(DraftRefreshRunnable(this, DraftRefreshRunnable.DEFAULT_VALUE), 50)
        }
    }

    override fun clickCheckBox(view: View?) {
        view?.let {
            // Clicking the row's own check box runs the check listener set at bind, so the
            // selection changes as if the box had been tapped.
            it.findViewById<CheckBox>(R.id.checkbox)?.performClick()
        }
    }

    override fun enterSelectionMode() {
        val draftListActivity = activity as? DraftListActivity
        // Selection mode is entered through the activity's edit view mode; outside
        // DraftListActivity nothing happens.
        draftListActivity?.setViewMode(DraftListActivity.ViewMode.EDIT)
    }

    companion object {
        /**
         * Bundle keys for the state written in onSaveInstanceState.
         */
        private const val KEY_DRAFT_ENTRY_TYPE = "DRAFT_ENTRY_TYPE"
        private const val KEY_FROM_CAROUSEL_SCOPE = "draft_scope"
    }
}
