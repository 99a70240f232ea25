/*
 * A retained, paging artwork grid shown in the home card list screen. A controller passed to
 * setController also goes to the adapter, so the grid and the adapter page from the same source.
 * onViewCreated creates the adapter once, or rebuilds it with the old items when its activity was
 * destroyed. It then attaches the adapter to the RecyclerView and to the host activity's floating
 * toolbar. An account observer is registered from onCreate to onDestroy; when account info is
 * added it shows a progress dialog and re-requests the list.
 */
package com.sec.penup.ui.home

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.sec.penup.ui.common.UiCommon
import app.comment.list.Interpolators
import com.sec.penup.R
import com.sec.penup.controller.PagingListController
import com.sec.penup.internal.observer.AccountDataObserver
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.BaseArtworkFragment
import compat.ColorResolver
import kotlin.reflect.ScreenHelpers
import spacing.SpacingDecoration
import spacing.StaggeredTopSpacingDecoration

class HomeArtworkAllListFragment : BaseArtworkFragment() {
    override fun usesFloatingBottomBar() = false

    override fun setController(controller: PagingListController?) {
        // Through super: the controller property's setter is this very method.
        super.setController(controller)
        artworkAdapter?.controller = controller
    }

    override fun createItemDecoration(): SpacingDecoration =
        StaggeredTopSpacingDecoration(getGridItemPadding(), getGridItemDefaultPadding(), staggeredLayoutManager?.spanCount ?: 0, 10.0f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the fragment and its adapter across configuration changes,
        // which is how onViewCreated can meet an adapter whose activity is already destroyed.
        retainInstance = true
        ScreenHelpers.observerRegistry().registerObserver(accountDataObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        ScreenHelpers.observerRegistry().unregisterObserver(accountDataObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        activity?.let {
            val currentAdapter = artworkAdapter
            if (currentAdapter == null) {
                artworkAdapter = ArtworkGridAdapter(it, this)
            } else if ((currentAdapter.context as? Activity)?.isDestroyed == true) {
                // The old adapter belongs to a destroyed activity, so rebuild it with its items
                val itemList = currentAdapter.items
                val newAdapter = ArtworkGridAdapter(it, this)
                artworkAdapter = newAdapter
                // The new adapter starts empty, so the old items are copied in and the whole list
                // is refreshed.
                newAdapter.addItems(itemList)
                newAdapter.notifyDataSetChanged()
            }
            // The layout manager is assigned on every view creation because a recreated view
            // brings a new one.
            artworkAdapter?.staggeredLayoutManager = staggeredLayoutManager
        }

        artworkAdapter?.let {
            recyclerView?.adapter = it
            adapter = it
            recyclerView?.setBackgroundColor(ColorResolver.getColor(context, R.color.main_bg_color_oneui_9))
            recyclerView?.setPaddingBottom(context.resources.getDimensionPixelOffset(R.dimen.go_to_top_margin_bottom))

            (activity as? HomeCardListAllActivity)?.attachRecyclerView(recyclerView)

            recyclerView?.seslSetOnGoToTopClickListener(Interpolators.DEFAULT_CONFIG)

            // A controller set before the view existed reaches the adapter here.
            controller?.let { it1 ->
                it.controller = it1
            }
            registerArtworkObserver()
            setTitleRes(R.string.no_artworks)
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it also fires while no view exists; the
     * controller is then asked to request anyway.
     */
    private val accountDataObserver = object : AccountDataObserver() {
        override fun notifyAccountInfoAdded() {
            UiCommon.showProgressDialog(activity, true)
            controller?.request()
        }
    }

    /** Back to the first row, for a freshly set controller. */
    fun resetScroll() {
        recyclerView?.scrollToPosition(0)
    }
}

