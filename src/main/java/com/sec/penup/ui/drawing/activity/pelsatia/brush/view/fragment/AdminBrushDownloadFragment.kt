/*
 * Shows a paged grid of admin brushes loaded by a MultiTypeListController from the admin brush
 * list URL, 50 per request, filtered by the category group matching selectedFilterId.
 * onViewCreated and refresh both install a new controller for the current filter, and the filter
 * survives recreation through the saved instance state. The grid uses one or two columns depending
 * on screen width, and this is recomputed on every configuration change. Between onStart and
 * onStop a local broadcast receiver refreshes the row whose brush status changed and records
 * downloaded brush names in the adapter. While awaitingQueueRefresh is set, each successful load
 * calls enqueueNotDownloaded, which requests more pages until the item count stops changing and
 * then queues every brush not yet downloaded.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.brush.adapter.BrushDownloadAdapter
import com.sec.penup.R
import com.sec.penup.common.Enums.Category
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.BaseController.Error
import com.sec.penup.controller.MultiTypeListController
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.BaseItem
import com.sec.penup.model.brush.AdminBrush
import app.comment.list.GridRecyclerFragment
import app.cache.ApiResponse
import spacing.SpacingDecoration

class AdminBrushDownloadFragment : GridRecyclerFragment<RecyclerView.ViewHolder>() {
    var selectedFilterId: Int = DEFAULT_FILTER
    private var awaitingQueueRefresh: Boolean = false
    private var lastQueuedSize: Int = 0

    override fun usesFloatingBottomBar(): Boolean = false

    fun supportsPadding(): Boolean = false

    // The base's setGoToTopEnabled is final; this list only keeps its own go-to-top padding.
    override fun updateGoToTop() {
        updateGoToTopPadding()
    }

    private fun updateGoToTopPadding() {
        context?.let { ctx ->
            val goToTopPadding =
                UiUtils.getNavigationBarHeight(ctx) +
                    resources.getDimensionPixelOffset(
                        R.dimen.go_to_top_bottom_padding_without_floating_bottom_bar,
                    )
            recyclerView?.seslSetGoToTopBottomPadding(goToTopPadding)
        }
    }

    private fun createController(categoryId: Int): MultiTypeListController {
        val limitParam = Url.Parameter("limit", 50)

        // If no Category has this id, categoryParam is null and is passed to appendParameters as
        // it is.
        val category =
            Category.entries.find {
                it.id == categoryId
            }

        val categoryParam = category?.let { Url.Parameter("brushGroup", it.folderName) }

        return MultiTypeListController(
            context,
            Url.appendParameters(AdminBrush.GET_ADMIN_BRUSH_LIST_URL, limitParam, categoryParam),
            "adminBelveNia",
            0,
        )
    }

    /**
     * Loads the list again for selectedFilterId (a new filter picked in the activity's dialog),
     * from its first page.
     */
    fun refresh() {
        setController(createController(selectedFilterId))
    }

    // Keeps loading until the list stops growing, then queues every brush not yet downloaded
    private fun enqueueNotDownloaded() {
        if (!SketchbookInstallChecker.isSketchbookVersionLoaded()) return

        val total = items?.size ?: 0
        // Example: with 50 items loaded and lastQueuedSize at 0, 50 is stored and the next page is
        // requested; a load that brings 100 stores 100. When a call sees the same total it stored
        // last time, queuing starts. The total > 0 check stops an empty list from matching the
        // initial 0.
        if (total > 0 && total == lastQueuedSize) {
            awaitingQueueRefresh = false
            val downloadAdapter = adapter as? BrushDownloadAdapter ?: return
            val adapterItems = downloadAdapter.items ?: return
            for (i in 0 until adapterItems.size) {
                // Entries that are not AdminBrushItem are skipped.
                val item = adapterItems[i] as? AdminBrushItem ?: continue
                if (item.status == AdminBrushItem.Status.NOT_DOWNLOADED) {
                    // The status is changed before enqueuing, so a later pass over the same list
                    // will not queue this brush again.
                    item.status = AdminBrushItem.Status.ADDED_TO_DOWNLOAD_QUEUE
                    downloadAdapter.enqueueDownload(item)
                }
            }
            return
        }

        lastQueuedSize = total
        loadNextPage()
    }

    private fun updateGridLayout() {
        if (isDetachedOrNoContext()) return
        val recycler = recyclerView ?: return

        // Only the decoration at index 0 is removed, so each call replaces the spacing decoration
        // added at its end instead of adding another one.
        if (recycler.itemDecorationCount > 0) {
            recycler.removeItemDecoration(recycler.getItemDecorationAt(0))
        }

        val minWidth = UiUtils.getScreenWidthDp(activity)
        val spacing = UiUtils.dpToPx(context, 10.0)
        val bottomPadding =
            UiUtils.getNavigationBarHeight(context) +
                resources.getDimensionPixelOffset(R.dimen.go_to_top_margin_bottom)

        // The screen width is in dp. For example, 600 dp gives two columns with 34 dp side
        // padding, and 400 dp gives one column with 10 dp.
        if (minWidth >= 523) {
            val leftRightPadding = UiUtils.dpToPx(context, 34.0)
            gridLayoutManager?.spanCount = 2
            recycler.setPadding(leftRightPadding, 0, leftRightPadding, bottomPadding)
        } else {
            val leftRightPadding = UiUtils.dpToPx(context, 10.0)
            gridLayoutManager?.spanCount = 1
            recycler.setPadding(leftRightPadding, 0, leftRightPadding, bottomPadding)
        }

        // The decoration is built after spanCount is set, so its spacing matches the new column
        // count.
        recycler.addItemDecoration(
            SpacingDecoration(spacing, spacing, gridLayoutManager?.spanCount ?: 1),
        )
        updateGoToTopPadding()
    }

    override fun onError2(
        requestId: Int,
        data: Any?,
        error: Error?,
        message: String?,
    ) {
        super.onError2(requestId, data, error, message)
        // Clearing the flag on error stops the page-by-page enqueue chain.
        awaitingQueueRefresh = false
    }

    override fun onSuccess2(
        requestId: Int,
        data: Any?,
        url: Url?,
        response: ApiResponse?,
    ) {
        super.onSuccess2(requestId, data, url, response)
        if (awaitingQueueRefresh) {
            enqueueNotDownloaded()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateGridLayout()
        // Rebinds every row after the column count and padding change.
        adapter?.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onViewCreated.
        outState.putInt("KEY_SELECTED_FILTER_STRING_ID", selectedFilterId)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter("com.sec.penup.action.BRUSH_ITEM_STATUS_CHANGED")
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(receiver, filter) }
    }

    override fun onStop() {
        super.onStop()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scroll accumulator events from the grid layout manager are sent to this fragment.
        gridLayoutManager?.scrollAccumulator?.listener = this

        adapter = context?.let { BrushDownloadAdapter(it, this) }
        recyclerView?.adapter = adapter
        recyclerView?.clipToPadding = false
        adapter = adapter

        // The restored filter replaces DEFAULT_FILTER before the controller is created, so the
        // list reloads with the saved filter.
        savedInstanceState?.let {
            selectedFilterId = it.getInt("KEY_SELECTED_FILTER_STRING_ID")
        }

        setController(createController(selectedFilterId))

        updateGridLayout()
        adapter?.notifyDataSetChanged()
    }

    // Refreshes the changed brush item and records newly downloaded brushes
    private val receiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                val id = intent?.getStringExtra("id")
                val downloadedBrushName = intent?.getStringExtra("downloaded_brush_name")
                val downloadAdapter = adapter as? BrushDownloadAdapter ?: return
                id?.let {
                    val index: Int = downloadAdapter.items?.indexOfFirst { item -> (item as BaseItem).id == it } ?: -1
                    if (index != -1) {
                        // Items are indexed without headers, so the adapter position adds
                        // headerCount. For example, index 3 with one header is position 4.
                        val adapterPosition = index + downloadAdapter.headerCount
                        // The payload makes RecyclerView call the partial bind with it instead of
                        // a full rebind.
                        downloadAdapter.notifyItemChanged(adapterPosition, "PAYLOAD_STATUS_CHANGED")
                    }
                }
                // The name is added even when no row matched the id.
                downloadedBrushName?.let { downloadAdapter.downloadedBrushCodes.add(it) }
            }
        }

    companion object {
        const val DEFAULT_FILTER = 0
    }
}
