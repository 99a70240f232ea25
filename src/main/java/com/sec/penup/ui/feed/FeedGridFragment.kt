/*
 * Shows the feed artworks in a grid. The column count comes from screen width and isCompact, and
 * margins come from AppUtils. onCreateView inflates the layout and insists on three views.
 * onViewCreated creates a FeedAdapter once, connects it to the list, layout manager and
 * controller, then lets any pending handler run. isReady turns true once that adapter exists,
 * which is what a FeedWelnetixHandler waits for. onDestroyView detaches the adapter and listeners
 * and drops the artwork observer.
 */
package com.sec.penup.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.welnetix.Readyable
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.ui.artwork.BaseArtworkFragment
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.widget.CustomSwipeRefreshLayout
import app.comment.list.Interpolators
import app.util.AppUtils

class FeedGridFragment : BaseArtworkFragment(), Readyable {
    var isCompact = false
    var pendingHandler: FeedWelnetixHandler? = null

    /**
     * Worked widths: 1000dp gives 3; 700dp gives 2; 600dp gives 2 when not compact and 1 when
     * compact; 500dp gives 1.
     */
    override fun getSpanCount(): Int {
        val screenWidth = UiUtils.getScreenWidthDp(activity)
        if (screenWidth >= 935) {
            return 3
        }
        if (screenWidth > 650 || !isCompact) {
            return if (screenWidth >= 523) 2 else 1
        }
        return 1
    }

    /**
     * This becomes true in onViewCreated, once artworkAdapter holds a FeedAdapter.
     */
    override fun isReady(): Boolean = (artworkAdapter as? FeedAdapter) != null

    override fun getSideMargin(): Int = AppUtils.getSidePadding(context, isCompact, true)

    override fun getGridItemPadding(): Int = AppUtils.getSidePadding(context, isCompact, false)

    override fun getGridItemDefaultPadding(): Int = UiUtils.dpToPx(context, 0.0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment's own layoutInflater is used with no parent, so the root gets no layout
        // params from container.
        val view =
            layoutInflater.inflate(
                R.layout.feed_recycler_fragment_layout,
                null,
                false,
            )

        // Required views are checked in the order feed_layout, list, swipe_refresh_layout, and the first
        // missing one throws with its resource name.
        val constraintLayout: ConstraintLayout? =
            AppUtils.findViewByIdDeep(R.id.feed_layout, view) as ConstraintLayout?

        if (constraintLayout != null) {
            val list: ExRecyclerView? =
                AppUtils.findViewByIdDeep(R.id.list, view) as ExRecyclerView?

            if (list != null) {
                val refreshLayout: CustomSwipeRefreshLayout? =
                    AppUtils.findViewByIdDeep(R.id.swipe_refresh_layout, view) as CustomSwipeRefreshLayout?

                if (refreshLayout != null) {
                    // The root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    return view as CoordinatorLayout
                }

                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.swipe_refresh_layout)}")
            }

            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.list)}")
        }

        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.feed_layout)}")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.also {
            // With the adapter cleared, the list no longer references it; clearing listeners
            // removes FeedFragment's scrollListener too.
            it.adapter = null
            it.clearOnScrollListeners()
        }
        // This lets FeedFragment.onCreate register a fresh observer, since it checks for null.
        artworkObserver = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The adapter survives view recreation and is created only on the first view.
            if (artworkAdapter == null) {
                artworkAdapter = FeedAdapter(it, this)
            }
            artworkAdapter?.let { gridAdapter ->
                gridAdapter.staggeredLayoutManager = staggeredLayoutManager
                gridAdapter.headerText = ClickCountController.Referrer.MY_FEED.toString()
                recyclerView?.adapter = artworkAdapter
                recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color_oneui_9, null))

                adapter = artworkAdapter

                recyclerView?.run { seslSetOnGoToTopClickListener(Interpolators.DEFAULT_CONFIG) }
                    ?: Interpolators.SMOOTH_INTERPOLATOR
                // The controller is set before notifyDataSetChanged so the rebind uses it.
                gridAdapter.controller = controller
                gridAdapter.notifyDataSetChanged()
                // A pending handler runs only now, after isReady has become true.
                pendingHandler?.handlePendingState()
                // This replaces the populate_your_feed title that FeedFragment set in onCreate.
                setTitleRes(R.string.no_artworks)
                // Swipe refresh is configured only on One UI 8 or later, and only if the view
                // exists.
                if (UiUtils.isOneUi8Plus()) {
                    view.findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh_layout)?.let { refreshLayout ->
                        UiUtils.setupSwipeRefresh(activity, refreshLayout)
                    }
                }
            }
        }
    }
}
