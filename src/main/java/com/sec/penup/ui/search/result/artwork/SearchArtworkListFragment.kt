/*
 * Shows artwork search results in a staggered grid inside the search screen. The instance is
 * retained across activity recreation. onViewCreated therefore reuses the existing adapter and its
 * items, building a new one only when none exists or its activity is destroyed. It then binds the
 * adapter to the recycler view and passes on any controller set beforehand. onDestroyView detaches
 * and releases the adapter, and the next onViewCreated binds it again.
 */
package com.sec.penup.ui.search.result.artwork

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.PagingListController
import com.sec.penup.ui.artwork.ArtworkGridAdapter
import com.sec.penup.ui.artwork.BaseArtworkFragment
import compat.ColorResolver
import spacing.SpacingDecoration
import spacing.StaggeredTopSpacingDecoration

class SearchArtworkListFragment : BaseArtworkFragment() {
    override fun getBottomOffset(): Int {
        val activity: Activity? = activity
        var offset = 0

        if (activity != null) {
            val resources = activity.resources
            // The offset is the search bar height plus twice the floating bottom padding, then the
            // split-aware offset; a 56px bar and 8px padding give 72 before that is added. Without
            // an activity the result is 0.
            offset += resources.getDimensionPixelSize(R.dimen.search_bar_height) + 2 * resources.getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom)
            offset = UiUtils.getSplitAwareOffset(activity, 0) + offset
        }

        return offset
    }

    override fun createItemDecoration(): SpacingDecoration {
        val layoutManager = staggeredLayoutManager
        // Falls back to 2 spans when the staggered layout manager is not available yet.
        return StaggeredTopSpacingDecoration(getGridItemPadding(), getGridItemDefaultPadding(), layoutManager?.spanCount ?: 2, 20f)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setGoToTopEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the instance survives recreation, onViewCreated must check whether the adapter
        // still belongs to a live activity.
        retainInstance = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recycler view lets go of the adapter before the adapter is released.
        recyclerView?.adapter = null
        artworkAdapter?.release()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val activity = activity

        if (activity != null) {
            val adapter = artworkAdapter
            if (null == adapter) {
                artworkAdapter = ArtworkGridAdapter(activity, this)
            } else {
                // Recreate the adapter when its activity is gone, keeping the loaded items
                val adapterActivity = adapter.context as? Activity
                // An adapter whose context is not an Activity, or whose activity is still alive,
                // is kept as it is.
                if (adapterActivity != null && adapterActivity.isDestroyed) {
                    val items = artworkAdapter!!.items
                    val newAdapter = ArtworkGridAdapter(activity, this)
                    artworkAdapter = newAdapter
                    newAdapter.addItems(items)
                    newAdapter.notifyDataSetChanged()
                }
            }

            val currentAdapter = artworkAdapter!!
            currentAdapter.staggeredLayoutManager = staggeredLayoutManager
            // Each new view starts with the popular header, whatever tab was shown before.
            currentAdapter.headerText = ClickCountController.Referrer.SEARCH_ARTWORK_POPULAR.toString()
        }

        val adapter = artworkAdapter ?: return

        recyclerView?.apply {
            setAdapter(adapter)
            // The same adapter is also kept in the base fragment's adapter field.
            this@SearchArtworkListFragment.adapter = adapter
            background = ColorResolver.getDrawable(context, R.drawable.bg_search_tab_border)
            (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
            requestLayout()
            // Bottom padding equals the navigation bar height, so the last items can scroll clear
            // of it.
            setPadding(paddingLeft, paddingTop, paddingRight, UiUtils.getNavigationBarHeight(context))
        }

        // A controller set before the view existed is attached to the adapter here.
        controller?.let { adapter.controller = it }
        registerArtworkObserver()

        setTitleRes(R.string.no_artworks)

        isRootScrollView = false
    }

    fun bindController(controller: PagingListController) {
        throw NullPointerException()
    }
}
