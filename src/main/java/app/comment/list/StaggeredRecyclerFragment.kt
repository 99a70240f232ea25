/*
 * Lays out a staggered grid whose column count follows the screen width in dp. It sets the list's
 * side padding and a spacing decoration so that the columns share the width evenly.
 * updateSpanCount re-applies the column count and spacing. setScrollOffset narrows the side margin
 * between tablet and phone values on wide layouts. Item padding, side margin and the decoration
 * all read the layout manager's current spanCount, so they reflect whatever that manager holds
 * when they are called.
 */
package app.comment.list

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import spacing.SpacingDecoration

open class StaggeredRecyclerFragment<V: androidx.recyclerview.widget.RecyclerView.ViewHolder> : ControllerListFragment<V>() {

    /**
     * While null, span count reads as 0, so phone dimensions are used and the decoration is built
     * with 0 columns.
     */
    var staggeredLayoutManager: ExStaggeredGridLayoutManager? = null

    fun updateSpanCount() {
        staggeredLayoutManager?.also {
            recyclerView?.also { _ ->
                val newSpanCount = getSpanCount()
                if (it.spanCount != newSpanCount) {
                    // While the scrolling flag is set, the column count stays as it was, but a
                    // relayout and a full data refresh are still requested.
                    if (!it.scrollingState.get()) {
                        it.spanCount = newSpanCount
                        it.setSpanCount(newSpanCount)
                    }
                    recyclerView?.requestLayout()
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
                // Padding and decoration are re-applied on every call, even when the column count
                // did not change.
                val screenWidth = UiUtils.getScreenWidth(context)
                if (!isDetachedOrNoContext()) {
                    recyclerView?.also { recycler ->
                        applyPaddingAndDecoration(recycler, screenWidth, getSpanCount(), getSideMargin())
                    }
                }
            }
        }
    }

    open fun setScrollOffset(offset: Float, isFixedList: Boolean, screenWidth: Int) {
        if (isDetachedOrNoContext()) {
            return
        }
        recyclerView?.also { recycler ->
            val orientation = resources.configuration.orientation
            // The margin is interpolated only on wide layouts, and then only in portrait or for a
            // fixed list; every other case uses the default side margin.
            if ((orientation != Configuration.ORIENTATION_LANDSCAPE || isFixedList) &&
                    UiUtils.isWideLayout(context)) {
                val spanCount = getSpanCount()
                val wide = resources.getDimensionPixelOffset(R.dimen.home_tip_notice_layout_margin_tablet)
                val minimum = resources.getDimensionPixelOffset(R.dimen.home_tip_notice_layout_margin_phone)
                // offset 0 gives the wide margin and offset 1 the minimum. Example: minimum 16,
                // wide 48, offset 0.5 gives 16 + 16 = 32. Offsets outside 0..1 go past those
                // bounds.
                val currentSideMargin = minimum + ((1 - offset) * (wide - minimum)).toInt()
                applyPaddingAndDecoration(recycler, screenWidth, spanCount, currentSideMargin)
            } else {
                if (!isDetachedOrNoContext()) {
                    recyclerView?.also { recycler ->
                        applyPaddingAndDecoration(recycler, screenWidth, getSpanCount(), getSideMargin())
                    }
                }
            }
        }
    }

    fun applyPaddingAndDecoration(recycler: RecyclerView, screenWidth: Int, spanCount: Int, sideMargin: Int) {
        // Example: screen 1081, side margin 24, 2 columns, item padding 8 give 1081 − 48 − 8 =
        // 1025, leaving a remainder of 1. spanCount must be non-zero, or the remainder operation
        // throws ArithmeticException.
        val availableWidth = screenWidth - 2 * sideMargin - (spanCount - 1) * getGridItemPadding()
        val additionalWidth = availableWidth % spanCount

        // The leftover pixels are split across both sides, with any odd pixel on the right: a
        // remainder of 1 gives 24 on the left and 25 on the right.
        recycler.setPadding(additionalWidth / 2 + sideMargin,
                recycler.paddingTop,
                (additionalWidth + 1) / 2 + sideMargin,
                recycler.paddingBottom)

        // update decoration
        if (recycler.itemDecorationCount > 0) {
            // Only index 0 is removed and the new decoration is inserted at 0. Repeated calls keep
            // a single spacing decoration there, as long as nothing else is inserted at index 0.
            recycler.removeItemDecoration(recycler.getItemDecorationAt(0))
        }
        val decoration = createItemDecoration()
        // Without a header decoration, the spacing skips the outer edges.
        if (!hasHeaderDecoration) {
            decoration.includeEdge = false
        }
        recycler.addItemDecoration(decoration, 0)
    }

    /**
     * 935 dp and wider gives 5 columns, 523–934 dp gives 3, and anything narrower gives 2; for
     * example, 600 dp gives 3.
     */
    open fun getSpanCount(): Int {
        val screenWidth = UiUtils.getScreenWidthDp(activity)
        return when {
            screenWidth >= 935 -> 5
            screenWidth >= 523 -> 3
            else -> 2
        }
    }

    open fun getGridItemPadding(): Int {
        // The elvis binds tighter than ==, so a null manager compares as 0; tablet padding applies
        // only at exactly 5 columns.
        return if (staggeredLayoutManager?.spanCount ?: 0 == 5)
            resources.getDimensionPixelSize(R.dimen.artwork_grid_item_default_padding_tablet)
        else
            resources.getDimensionPixelSize(R.dimen.artwork_grid_item_default_padding_phone)
    }

    open fun createItemDecoration(): SpacingDecoration {
        return SpacingDecoration(getGridItemPadding(), getGridItemDefaultPadding(),
                staggeredLayoutManager?.spanCount ?: 0)
    }

    /**
     * 5 columns use the tablet margin and 3 use the foldable margin; 2 columns, a null manager and
     * any other count use the phone margin.
     */
    open fun getSideMargin(): Int {
        val spanCount = staggeredLayoutManager?.spanCount ?: 0
        return when (spanCount) {
            5 -> resources.getDimensionPixelSize(R.dimen.artwork_recycler_view_side_margin_tablet)
            3 -> resources.getDimensionPixelSize(R.dimen.artwork_recycler_view_side_margin_foldable)
            else -> resources.getDimensionPixelSize(R.dimen.artwork_recycler_view_side_margin_phone)
        }
    }

    /**
     * Follows the same 5-column rule as getGridItemPadding.
     */
    open fun getGridItemDefaultPadding(): Int {
        return if (staggeredLayoutManager?.spanCount ?: 0 == 5)
            resources.getDimensionPixelSize(R.dimen.artwork_grid_item_default_padding_tablet)
        else
            resources.getDimensionPixelSize(R.dimen.artwork_grid_item_default_padding_phone)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_staggered_recycler_view, container, false)
    }
}
