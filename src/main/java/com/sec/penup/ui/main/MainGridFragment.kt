/*
 * Base for fragments that show paged content in a RecyclerView grid whose column count depends on
 * screen width. onViewCreated wires the grid: it picks the column count, creates the adapter once
 * through createAdapter, and on first setup installs a paging controller from createHeaderAdapter
 * and a scroll listener that loads more at the end. Spacing comes from the TabWidthCalculator, as
 * a SpacingDecoration plus side padding, either fixed in applyPadding or interpolated by scroll
 * offset in setScrollOffset. Both methods remove whatever decoration sits at index 0 and insert
 * their own there, so other decorations must not occupy that slot.
 */
package com.sec.penup.ui.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.PagingListController
import com.sec.penup.ui.halloffame.HallOfFameDataHolder
import com.sec.penup.ui.home.HomeListenerAdapter
import app.comment.list.ExtraItemAdapter
import app.comment.list.GridRecyclerFragment
import spacing.SpacingDecoration

/**
 * The superclass of some Activity fragment components.
 */
abstract class MainGridFragment(decorationHelper: TabWidthCalculator) : GridRecyclerFragment<RecyclerView.ViewHolder>(), TabContent {
    val decorationHelper: TabWidthCalculator = decorationHelper
    /**
     * Created at most once, in onViewCreated, and kept when the view is recreated; onDestroyView
     * only detaches it from the RecyclerView.
     */
    var adapter: ExtraItemAdapter? = null
    var hallOfFameAdapter: HallOfFameDataHolder? = null
    /**
     * Installed as the RecyclerView's go-to-top handler in onViewCreated and cleared in
     * onDestroyView.
     */
    val goToTopListener = HomeListenerAdapter(this, 3)

    /**
     * In two-pane layouts the bottom offset is only the split-aware spacing; otherwise the
     * floating bar height and the space below the bar are added to it. Example: if
     * getSplitAwareOffset returns 30 for a spacing of 20 and the bar is 56, single pane gives 30 +
     * 56 + 20 = 106. Without an activity the offset is 0.
     */
    final override fun getBottomOffset() = activity?.let { hostActivity ->
            val floatingBar = hostActivity.resources.getDimensionPixelOffset(R.dimen.main_floating_bottom_bar_height)
            val spaceBelowBar = hostActivity.resources.getDimensionPixelSize(R.dimen.floating_bottom_layout_padding_bottom)
            val spaceAndCaption = UiUtils.getSplitAwareOffset(hostActivity, spaceBelowBar)
            if (UiUtils.shouldUseTwoPane(hostActivity)) {
                spaceAndCaption
            } else {
                spaceAndCaption + floatingBar + spaceBelowBar
            }
    } ?: 0

    /**
     * Selecting or deselecting the tab re-applies padding either way, since the flag is ignored.
     */
    final override fun setSelected(selected: Boolean) =
            applyPadding()

    fun updateSpanCount() {
        if (gridLayoutManager != null && recyclerView != null) {
            val screenWidth = UiUtils.getScreenWidthDp(activity)
            // Example: 600 dp gives 3 columns, 935 dp or more gives 5, and under 523 gives 2.
            // Nothing happens until both the layout manager and the RecyclerView exist.
            val columns = if (screenWidth >= 935) 5 else if (screenWidth >= 523) 3 else 2
            gridLayoutManager?.setSpanCount(columns)
            applyPadding()
        }
    }

    final override fun setScrollOffset(offset: Float, smooth: Boolean, index: Int) {
        val viewReference = isDetachedOrNoContext()
        if (viewReference || activity == null) {
            return
        }
        val recycler = recyclerView
        if (recycler != null) {
            // Offset-driven spacing runs only outside landscape, or when smooth is true; in
            // landscape without smooth the call changes nothing.
            if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || smooth) {
                if (recycler.itemDecorationCount > 0) {
                    recycler.removeItemDecoration(recycler.getItemDecorationAt(0))
                }
                val host = activity!!
                val calc = decorationHelper
                val sizeAlt = calc.getTabWidth(context)
                val margin = calc.getTabMargin(context)
                val count = gridLayoutManager?.spanCount
                // A null or zero span count skips adding the decoration, leaving the grid without
                // one after the removal above.
                if (count != null && count != 0) {
                    recycler.addItemDecoration(SpacingDecoration(sizeAlt, margin, count), 0)
                }
                val zeroOne = calc.getTabWidthWithEdges(context, true)
                val oneZero = calc.getTabWidthWithEdges(context, false)
                // Linear interpolation between the two edge widths: offset 0 gives the value for
                // true and offset 1 the value for false. For example, 16 and 32 at offset 0.5 give
                // 0.5 × (32 − 16) + 16 = 24.
                val tweenValue = offset * (oneZero - zeroOne) + zeroOne
                val spacing = tweenValue.toInt()
                val oneTwoPane = UiUtils.shouldUseTwoPane(host)
                val navbarHeight = UiUtils.getNavigationBarHeight(host)
                // The bottom padding here is the navigation bar height, plus the home bottom
                // padding when not in two-pane mode. Top padding is set to 0, unlike in
                // applyPadding.
                val bottomPadding = if (oneTwoPane) {
                    navbarHeight
                } else {
                    val offset1 = host.resources.getDimensionPixelSize(R.dimen.home_recycler_view_padding_bottom)
                    offset1 + navbarHeight
                }
                recycler.setPadding(spacing, 0, spacing, bottomPadding)
            }
        }
    }

    fun applyPadding() {
        val viewReference = isDetachedOrNoContext()
        if (viewReference) {
            return
        }
        val recycler = recyclerView ?: return
        val ctx = context ?: return
        if (recycler.itemDecorationCount > 0) {
            recycler.removeItemDecoration(recycler.getItemDecorationAt(0))
        }
        val calc = decorationHelper
        val size = calc.getTabWidth(ctx)
        val margin = calc.getTabMargin(ctx)
        // A missing layout manager falls back to one column for the decoration.
        val span = gridLayoutManager?.spanCount ?: 1
        recycler.addItemDecoration(SpacingDecoration(size, margin, span), 0)
        val oneZero = calc.getTabWidthWithEdges(ctx, false)
        val remainder = ctx.resources.getDimensionPixelSize(R.dimen.home_recycler_view_padding_top)
        val bottomOffset = getBottomOffset()
        // Side padding uses the edge width for false, the same as setScrollOffset at offset 1;
        // clipToPadding false lets items scroll into the padded area.
        recycler.setPadding(oneZero, remainder, oneZero, bottomOffset)
        recycler.setClipToPadding(false)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change recomputes the columns, which also re-applies padding.
        updateSpanCount()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter and the go-to-top listener lets the old view be released while the
        // fragment keeps its adapter field.
        recyclerView?.setAdapter(null as RecyclerView.Adapter<RecyclerView.ViewHolder?>?)
        recyclerView?.seslSetOnGoToTopClickListener(null)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity
        // Without a host activity or a layout manager, no grid setup is done.
        if (host == null || gridLayoutManager == null) {
            return
        }
        recyclerView?.setLongClickable(false)
        gridLayoutManager?.let { it.scrollAccumulator.scrollOffsetListener = this }
        updateSpanCount()
        if (adapter == null) {
            adapter = createAdapter(host)
        }
        recyclerView?.seslSetOnGoToTopClickListener(goToTopListener)
        recyclerView?.setAdapter(adapter)
        // Only a view created while no controller exists sets one and adds the load-more listener;
        // later calls keep the existing controller.
        if (controller == null) {
            // The controller property's setter is setController, so one call subscribes and
            // requests.
            setController(createHeaderAdapter(host))
            addScrollListener()
        }
        adapter?.notifyDataSetChanged()
        setTitleRes(R.string.no_artworks)
        recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))
    }

    /** Loads the next page once the grid is scrolled to its end. */
    fun addScrollListener() {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the bottom is reached. Every scroll event at the bottom calls loadMore
                // again.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore()
                }
            }
        })
    }

    /**
     * Called from onViewCreated only while adapter is null.
     */
    abstract fun createAdapter(view: FragmentActivity): ExtraItemAdapter

    /**
     * On first view setup, its result becomes the controller.
     */
    abstract fun createHeaderAdapter(view: FragmentActivity): PagingListController
}
