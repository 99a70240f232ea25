/*
 * Runs one of three deferred UI jobs chosen by kind, and gives its constructor fields a different
 * meaning for each job. Kind 0 recomputes the margins of the transform panel's zoom and rotation
 * layout. Kind 1 moves a button to an offset from the quick settings container. Any other kind
 * moves accessibility focus to a list item. While that item has no view holder, the focus job
 * posts a new kind 2 task to the fragment's list every 500 ms, counting depth down so the retries
 * stop at zero.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import com.sec.penup.R
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.notification.RecentActivitiesActivity
import com.sec.penup.winset.util.LayoutDirectionUtil

class DelayedViewTask(
    val activityId: Int,
    val target: Any,
    val dummyView: Any,
    val depth: Int,
    val kind: Int, // 0 = zoom layout margins, 1 = quick setting position, else = accessibility focus
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val resources = target as Resources
                val panel = dummyView as ProTransformController
                val index = activityId
                val top = depth

                // On RTL layouts the end margin is applied on the left, otherwise on the right,
                // and the opposite side is set to 0.
                val marginEndPx = resources
                    .getDimensionPixelSize(R.dimen.pro_drawing_dex_zoom_btn_layout_margin_end)

                val targetView = panel.dexZoomAndRotationLayout

                val lp = targetView.layoutParams as FrameLayout.LayoutParams

                val toolbarHeight =
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)
                // The top gap counts twice while index is at most top, and once otherwise.
                val dexTopHeight =
                    resources.getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_top) *
                            (if (index <= top) 2 else 1) + toolbarHeight

                // The zoom text's measuredHeight is used as is. For example, a 40 px text, a 10 px
                // gap, a 56 px toolbar, index 1 and top 2 give 40 + 10 * 2 + 56 = 116.
                lp.topMargin = panel.zoomInfoTextView.measuredHeight + dexTopHeight

                lp.leftMargin = if (LayoutDirectionUtil.isRtl()) marginEndPx else 0
                lp.rightMargin = if (!LayoutDirectionUtil.isRtl()) marginEndPx else 0

                // Assigning the params back through the setter is what applies the new margins to
                // the view.
                targetView.layoutParams = lp
            }

            1 -> {
                val rightBtn = target as View
                val panel = dummyView as QuickSettingsPanel
                val xOffset = activityId
                val yOffset = depth

                // The position is offset from the container's current coordinates. For example, a
                // container at x 100 with xOffset 20 puts the button at 120.
                rightBtn.x = panel.quickSettingBinding.quickSettingsContainer.x + xOffset
                rightBtn.y = panel.quickSettingBinding.quickSettingsContainer.y + yOffset
            }

            else -> {
                val activity = target as RecentActivitiesActivity
                val recyclerView = dummyView as ExRecyclerView
                val positionItem = activityId
                val depth = depth

                // Nothing happens unless the activity reports itself resumed on a tablet, and this
                // check runs again on each retry.
                if (activity.isResumedOnTablet()) {
                    val holder =
                        recyclerView.findViewHolderForAdapterPosition(positionItem)

                    val target = holder?.itemView
                    if (target != null) {
                        target.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                    } else {
                        if (depth > 0) {
                            // Scrolling is skipped for a position at or past the item count, but
                            // the retry is still posted.
                            if (positionItem < (recyclerView.adapter?.itemCount ?: 0)) {
                                recyclerView.scrollToPosition(positionItem)
                            }
                            // Retry focusing once the list has had time to lay out
                            val fragmentView = activity.fragment.recyclerView
                            // The retry is posted on the fragment's list, which becomes the next
                            // task's dummyView; if that list is null, no retry happens. Starting
                            // with depth 3 allows at most three retries.
                            fragmentView?.postDelayed(
                                DelayedViewTask(
                                    positionItem,
                                    activity,
                                    fragmentView,
                                    depth - 1,
                                    2
                                ), 500L
                            )
                        }
                    }
                }
            }
        }
    }

}
