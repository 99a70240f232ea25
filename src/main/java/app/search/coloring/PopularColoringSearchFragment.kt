/*
 * Adapts the coloring-page grid for the search screen. It spaces a staggered grid, reserves a
 * bottom offset to clear the floating search bar, and on view creation sets the popular referrer,
 * the tab border background, the navigation-bar padding and the empty-state title. onDestroyView
 * detaches the adapter from the list and then releases it. ColoringSearchFragment owns the
 * instance and assigns its controller.
 */
package app.search.coloring

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import compat.ColorResolver as ColorResources
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.controller.ClickCountController.Referrer
import com.sec.penup.controller.PagingListController
import com.sec.penup.ui.coloring.ColoringPageRecyclerFragment
import spacing.SpacingDecoration
import spacing.StaggeredTopSpacingDecoration

class PopularColoringSearchFragment : ColoringPageRecyclerFragment() {

    override fun createItemDecoration(): SpacingDecoration {
        val gridLayoutManager = staggeredLayoutManager
        // When the layout manager is not yet available, two spans are assumed.
        return StaggeredTopSpacingDecoration(getGridItemPadding(), getGridItemDefaultPadding(),
            if (gridLayoutManager != null) gridLayoutManager.spanCount else 2, 20.0f)
    }

    override fun getBottomOffset(): Int {
        val activity: FragmentActivity? = activity
        if (activity != null) {
            val resources: Resources = activity.getResources()
            // The offset is twice the floating bottom padding, plus the search bar height, plus
            // the split-aware offset. For example, 16 px padding, a 56 px bar and a 0 offset give
            // 16*2+56 = 88. Without an activity the offset is 0.
            return (resources.getDimensionPixelSize(R.dimen.search_floating_bottom_padding_bottom)
                    * 2 + resources.getDimensionPixelSize(R.dimen.search_bar_height)) + UiUtils.getSplitAwareOffset(
                activity, 0)
        }
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mAdapter != null) {
            // The popular referrer is the default, and ColoringSearchFragment.onTabSelected
            // overwrites it when tabs change.
            mAdapter!!.referrer = Referrer.SEARCH_COLORING_POPULAR.toString()
        }

        if (recyclerView != null) {
            val context: Context? = context

            if (context != null) {
                val recyclerView = recyclerView!!
                recyclerView.background = ColorResources.getDrawable(context , R.drawable.bg_search_tab_border)
                // The bottom padding equals the navigation bar height, and the left, top and right
                // padding are kept as they were.
                recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, UiUtils.getNavigationBarHeight(context))
            }
            (recyclerView!!.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        }
        // This is the title shown when the list is empty.
        setTitleRes(R.string.no_artworks)
        isRootScrollView = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (recyclerView != null) {
            // The adapter is detached from the list before it is released, so the view no longer
            // reads from it.
            this.recyclerView!!.setAdapter(null)
        }

        if (mAdapter != null) {
            this.mAdapter!!.release()
        }
    }

    fun attachController(listController: PagingListController?) {
        throw NullPointerException()
    }
}
