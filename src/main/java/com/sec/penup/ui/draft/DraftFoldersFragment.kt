/*
 * Shows the signed-in account's draft folders in a scrollable list. onViewCreated builds the
 * folder adapter, hands it to the base class, and registers an observer on the shared event
 * router's target. It then attaches drag-and-drop handling and loads the folder list from the
 * draft database. When needsSave is set, onPause writes the folder order to the database and posts
 * it to the draft adapter's handler. onDestroyView unregisters the observer that onViewCreated
 * registered.
 */
package com.sec.penup.ui.draft

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import app.web.SignInManager
import app.comment.list.ScrollableFragment
import app.observer.EventRouter
import app.util3.ActionDispatcher
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.controller.request.db.DraftDatabaseHelper
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.setup.DataObserverAdapter

class DraftFoldersFragment : ScrollableFragment<DraftFolderViewHolder>() {

    var folderAdapter: DraftFolderAdapter? = null
    var imageLoader: ActionDispatcher? = null
    override fun initRoundedCorner() {
        super.initRoundedCorner()
        if (fastScroller != null) {
            // 15 covers all four corners
            fastScroller!!.setRoundedCornerColor(15, PenUpApp.context.applicationContext.getColor(R.color.theme_color_primary))
        }
    }

    /**
     * Cleared in onPause whether or not a save happened, so each pending change is written at most
     * once.
     */
    var needsSave = false
    var settingsObserver: SettingsObserver? = null
    var itemTouchHelper: ItemTouchHelper? = null
    val touchCallback = DraftTouchCallback(this, 0)

    /**
     * Returns 0 when the adapter or its item list is still null, for example before onViewCreated
     * runs.
     */
    fun getDraftCount(): Int {
        return if (folderAdapter != null && folderAdapter!!.items != null) folderAdapter!!.items!!.size else 0
    }

    /**
     * Does nothing until onViewCreated has assigned adapter, so calling it earlier loses the list.
     */
    fun setDraftList(list: List<*>) {
        if (adapter == null) {
            return
        }

        adapter!!.clearItems()
        adapter!!.addItems(list)

        // An empty list shows the adapter's empty state and turns off go-to-top and the scrollbar,
        // since there is nothing to scroll.
        if (list.isEmpty()) {
            adapter!!.setShowingEmpty(true)
            setGoToTopEnabled(false)
            recyclerView?.isVerticalScrollBarEnabled = false
        } else {
            setGoToTopEnabled(true)
            recyclerView?.isVerticalScrollBarEnabled = true
        }
        adapter!!.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_drafts_folders, container, false)
    }

    /**
     * Pairs with the registration in onViewCreated so the observer does not outlive this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).unregisterObserver(settingsObserver)
    }

    override fun onPause() {
        super.onPause()
        if (needsSave) {
            if (folderAdapter != null) {
                // The same list is saved to the database first, then sent to the draft adapter's
                // handler.
                val folderList = folderAdapter!!.getFolderItems()
                DraftDatabaseHelper.getInstance(context).updateFolderPosition(folderList as ArrayList<*>)
                val handler = (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).getDraftAdapter().handler
                val message = handler.obtainMessage(3)
                message.obj = folderList
                handler.sendMessage(message)
            }
            needsSave = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = recyclerView?.layoutManager as ExListLayoutManager?
        layoutManager?.scrollListener = this

        // The adapter gets the fragment's recycler view and image loader before it is set on that
        // view.
        folderAdapter = DraftFolderAdapter(context, this).apply {
            this.recyclerView = this@DraftFoldersFragment.recyclerView as ExRecyclerView?
            this.imageLoader = this@DraftFoldersFragment.imageLoader
            this@DraftFoldersFragment.recyclerView?.setAdapter(this)
        }
        // Assigned before setDraftList below, which returns early while adapter is null.
        adapter = folderAdapter
        if (folderAdapter?.isSelectionMode == true) {
            recyclerView?.setOnClickListener(null)
            recyclerView?.setOnLongClickListener(null)
        }

        setTitleRes(R.string.drafts)

        settingsObserver = SettingsObserver(this)
        (EventRouter.getInstance().target as com.sec.penup.ui.main.DataObserverAdapter).registerObserver(settingsObserver)

        folderAdapter?.touchListener = EventRouter(this, 21)

        // Drag gestures on the list are routed through touchCallback.
        itemTouchHelper =
            ItemTouchHelper(touchCallback).apply {
                attachToRecyclerView(this@DraftFoldersFragment.recyclerView)
            }
        disableSwipeRefresh()

        // Loads the folders stored for the signed-in account id.
        setDraftList(
            DraftDatabaseHelper.getInstance(context)
                .getFolderList(0, SignInManager.getInstance(context).getAccountId())
        )
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
