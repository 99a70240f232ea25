/*
 * Sets the spacing around each item in a grid of draft and folder items. For each child it derives
 * the item's column from the GridLayoutManager's span lookup. It then splits one gap width across
 * the columns so that neighbouring items together leave the full gap and the outer edges get none.
 * Draft items use a side margin picked by screen mode; folder items either use the phone margin in
 * the 360dp-and-under mode or share out the width left over after fixed-width cards. Left and
 * right are swapped in RTL locales, and each item gets a fixed bottom margin by type.
 */
package com.sec.penup.ui.draft

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.draft.DraftRecyclerFragment.DraftListScreenMode
import app.view.ViewUtils

class DraftGridItemDecoration(
    private val screenMode: DraftListScreenMode,
) : RecyclerView.ItemDecoration() {
    /**
     * Refreshed from the parent on every getItemOffsets call.
     */
    private lateinit var context: Context

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        context = parent.context
        val itemPosition = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as ones being removed, keep the offsets passed
        // in.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = parent.layoutManager
        // Only GridLayoutManager is handled; any other layout manager leaves the offsets
        // untouched.
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        val spanCount = gridLayoutManager.spanCount
        val spanSizeLookup = gridLayoutManager.spanSizeLookup
        val spanSize = spanSizeLookup.getSpanSize(itemPosition)
        val spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)
        // Example: spanCount 6 and spanSize 2 give 3 columns, and spanIndex 4 gives columnIndex 2.
        val columnCount = spanCount / spanSize
        val columnIndex = spanIndex / spanSize
        val containerWidth =
            parent.measuredWidth - parent.paddingLeft - parent.paddingRight
        val itemViewType = parent.adapter?.getItemViewType(itemPosition)
        // Phone-width modes up to 750dp use the phone margin; every other mode uses the
        // fold/tablet margin.
        val sideMarginPx = when (screenMode) {
            DraftListScreenMode.SCREEN_360DP_UNDER,
            DraftListScreenMode.SCREEN_400DP,
            DraftListScreenMode.SCREEN_500DP,
            DraftListScreenMode.SCREEN_600DP,
            DraftListScreenMode.SCREEN_750DP, -> {
                context.resources.getDimensionPixelSize(R.dimen.draft_list_side_margin_phone_portrait)
            }
            else -> {
                context.resources.getDimensionPixelSize(R.dimen.draft_list_side_margin_fold_tablet)
            }
        }
        // Folder item view types
        if (itemViewType == 37 || itemViewType == 38) {
            // A single column gets no horizontal offsets, which also keeps the division by
            // columnCount - 1 below from running with zero.
            if (columnCount <= 1) {
                outRect.left = 0
                outRect.right = 0
                outRect.top = 0
                outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.draft_folder_item_bottom_margin)
                return
            }

            // Set horizontal spacing between grid items for folder layout.
            val base360 =
                screenMode == DraftListScreenMode.SCREEN_360DP_UNDER
            // Outside the 360dp mode the gap starts at 0 and is derived from the leftover width
            // instead.
            val horizontalSpacingPx =
                if (base360) {
                    context.resources.getDimensionPixelSize(R.dimen.draft_list_side_margin_phone_portrait)
                } else {
                    0
                }
            val availableSpanWidth =
                if (base360) {
                    val totalSpacing = horizontalSpacingPx * (columnCount - 1)
                    (containerWidth - totalSpacing) / columnCount
                } else {
                    val cardWidthPx =
                        context.resources.getDimensionPixelSize(R.dimen.draft_folder_item_container_width)
                    val cardShadowMarginPx =
                        context.resources.getDimensionPixelSize(R.dimen.draft_folder_item_margin_for_shadow)
                    // A card plus its shadow margin on both sides, capped at an equal share of the
                    // width, e.g. 200 + 2*10 = 220 against 1000/4 = 250 gives 220.
                    val defaultSpanWidth = cardWidthPx + cardShadowMarginPx * 2
                    if (containerWidth > 0 && columnCount > 0) {
                        minOf(defaultSpanWidth, containerWidth / columnCount)
                    } else {
                        defaultSpanWidth
                    }
                }
            val finalHorizontalSpacing =
                if (base360) {
                    horizontalSpacingPx
                } else {
                    val totalContentWidth = availableSpanWidth * columnCount
                    val leftoverWidth = containerWidth - totalContentWidth
                    // Leftover width is split over the gaps between columns, e.g. 1000 - 4*220 =
                    // 120 over 3 gaps gives 40.
                    leftoverWidth / (columnCount - 1)
                }
            // Column c gets gap*c/columnCount on its leading side and the rest of its share on the
            // trailing side; with gap 40 and 4 columns the offsets are (0,30), (10,20), (20,10),
            // (30,0), so each pair of neighbours adds up to 40.
            val spacingPerColumn = finalHorizontalSpacing * columnIndex / columnCount
            val nextSpacingPerColumn = finalHorizontalSpacing * (columnIndex + 1) / columnCount
            val remainingHorizontalSpacing = finalHorizontalSpacing - nextSpacingPerColumn
            // In RTL the leading side is the right one, so the two values swap.
            outRect.left =
                if (ViewUtils.isRtlLocale()) remainingHorizontalSpacing else spacingPerColumn
            outRect.right =
                if (!ViewUtils.isRtlLocale()) remainingHorizontalSpacing else spacingPerColumn
            outRect.top = 0
            outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.draft_folder_item_bottom_margin)
            return
        }
        // Draft item view type
        if (itemViewType == 36) {
            // Same split, with the side margin as the gap: a margin of 30 over 3 columns gives
            // (0,20), (10,10), (20,0), and integer division rounds each part down. View types
            // other than 36, 37 and 38 get no offsets.
            val spacingPerColumn = sideMarginPx * columnIndex / columnCount
            val nextSpacingPerColumn = sideMarginPx * (columnIndex + 1) / columnCount
            val remainingHorizontalSpacing = sideMarginPx - nextSpacingPerColumn
            outRect.left =
                if (ViewUtils.isRtlLocale()) remainingHorizontalSpacing else spacingPerColumn
            outRect.right =
                if (!ViewUtils.isRtlLocale()) remainingHorizontalSpacing else spacingPerColumn
            outRect.top = 0
            outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.draft_item_bottom_margin)
        }
    }
}
