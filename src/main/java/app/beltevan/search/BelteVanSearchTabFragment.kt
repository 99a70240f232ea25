/*
 * Shows live-drawing search results in a staggered grid fitted to the search screen: it gives the
 * list a bordered background, removes its bottom margin and pads it for the navigation bar. The
 * adapter starts with the popular referrer, matching tab 0 of the parent search fragment.
 */
package app.beltevan.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import compat.ColorResolver as ColorResources
import spacing.SpacingDecoration
import spacing.StaggeredTopSpacingDecoration
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController
import com.sec.penup.controller.PagingListController
import com.sec.penup.ui.beltevan.BelteVanPageRecyclerFragment

/**
 * Live Drawing Search Tab Fragment
 */
class BelteVanSearchTabFragment : BelteVanPageRecyclerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (adapter as? com.sec.penup.ui.beltevan.BelteVanPageListAdapter)?.sortOrder = ClickCountController.Referrer.SEARCH_LIVE_DRAWING_POPULAR.toString()

        val context = context
        if (context != null) {
            val recyclerView = recyclerView
            if (recyclerView != null) {
                recyclerView.setBackground(ColorResources.getDrawable(context, R.drawable.bg_search_tab_border))

                val layoutParams = recyclerView.getLayoutParams() as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0
                // Bottom padding equal to the navigation bar height keeps the last items clear of
                // that bar.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), UiUtils.getNavigationBarHeight(context))
            }
        }
        setTitleRes(R.string.no_artworks)
        isRootScrollView = false
    }

    override fun createItemDecoration(): SpacingDecoration {
        val lm: StaggeredGridLayoutManager? = staggeredLayoutManager
        // Falls back to 2 spans when no staggered layout manager is set.
        return StaggeredTopSpacingDecoration(getGridItemPadding(), getGridItemDefaultPadding(), lm?.getSpanCount() ?: 2, 20f)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached from the view before it is released.
        recyclerView?.setAdapter(null)
        adapter?.release()
    }

    // Not supported by this fragment.
    override fun setController(controller: PagingListController?) {
        throw NullPointerException()
    }

    /**
     * Sum of the search bar height, twice the floating bottom padding and the split-aware offset,
     * e.g. 48 + 2 × 8 = 64 plus that offset; 0 when the fragment has no activity.
     */
    override fun getBottomOffset(): Int {
        val activity = activity
        return if (activity != null) {
            val resources = activity.resources
            val barHeight = resources.getDimensionPixelSize(R.dimen.search_bar_height) +
                    resources.getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom) * 2
            barHeight + UiUtils.getSplitAwareOffset(activity, 0)
        } else {
            0
        }
    }
}
