/*
 * Positions or pads views using on-screen coordinates from the activity's window, with opcode
 * choosing the target. Opcode 0 centres an empty-state content layout in the space between its
 * root's top and the screen height. Any other opcode sets the bottom padding of a
 * SavedColoringFragment's floating bottom layout from the navigation bar height and a dimension
 * resource. It reads measured sizes and on-screen locations, so its results depend on layout
 * having already run.
 */
package com.sec.penup.ui.artist.generated

import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder

// Layout adjustment for a view in the given activity; opcode picks the target kind.
class LayoutAdjustRunnable(
    val target: Any?,
    val activity: FragmentActivity,
    val opcode: Int
) : Runnable {

    override fun run() {
        when (opcode) {
            0 -> { // EmptyViewHolder Adjustment
                val holder = target as EmptyViewHolder
                val emptyLocation = IntArray(2)
                holder.rootLayout.getLocationOnScreen(emptyLocation)

                val decorView = activity.window.decorView
                val decorViewLocation = IntArray(2)
                decorView.getLocationOnScreen(decorViewLocation)

                // The decor view's top on screen is taken as the status bar height; a decor view
                // at y=0 gives 0.
                val statusBarHeight = decorViewLocation[1]
                // In multi-window mode no navigation bar height is subtracted.
                val navigationBarHeight = if (activity.isInMultiWindowMode) 0 else UiUtils.getNavigationBarHeight(activity)

                // e.g. decor height 2000, status 80 and nav 120 give screenHeight 1960.
                val screenHeight = decorView.measuredHeight + statusBarHeight - navigationBarHeight
                val childHalfHeight = holder.rootLayout.measuredHeight / 2

                // A root layout partly above the screen is clamped to top 0.
                val emptyLocationTop = Math.max(0, emptyLocation[1])
                val centerY = (screenHeight - emptyLocationTop) / 2

                // Example: screenHeight 1960 and top 400 give centerY 780; with a root height of
                // 600 (half 300), translationY is 480.
                val translationY = centerY - childHalfHeight
                holder.contentLayout.translationY = translationY.toFloat()
            }
            else -> { // SavedColoringFragment Padding (opcode 1 or fallback)
                val fragment = target as SavedColoringFragment
                // Stays 0 when resources are null, so the layout then gets zero bottom padding.
                var bottomPadding = 0

                val context = activity
                val isMultiWindow = activity.isInMultiWindowMode

                val resources = context.resources
                if (resources != null) {
                    val paddingBottom = resources.getDimensionPixelSize(R.dimen.floating_bottom_layout_padding_bottom)

                    // When UiUtils.isMultiWindowActive() is true, no nav bar height is added, and
                    // the padding is the dimension alone.
                    if (!UiUtils.isMultiWindowActive()) {
                        if (isMultiWindow) {
                            // Multi-window logic
                            val locationOnScreen = IntArray(2)
                            val window = context.window
                            if (window != null) {
                                val decorView = window.decorView
                                if (decorView != null) {
                                    // The location stays [0, 0] when the window or decor view is
                                    // null, so no nav bar height is added.
                                    decorView.getLocationOnScreen(locationOnScreen)
                                }
                            }
                            // If location is not 0, use nav bar height, else 0
                            if (locationOnScreen[1] != 0) {
                                bottomPadding = UiUtils.getNavigationBarHeight(context)
                            }
                        } else {
                            bottomPadding = UiUtils.getNavigationBarHeight(context)
                        }
                    }
                    // The dimension is added in every branch once resources are present; e.g. nav
                    // 120 plus 24 gives 144.
                    bottomPadding += paddingBottom
                }

                val floatingBottomLayout = fragment.floatingBottomLayout
                if (floatingBottomLayout != null) {
                    val paddingLeft = floatingBottomLayout.paddingLeft
                    val paddingTop = floatingBottomLayout.paddingTop
                    val paddingRight = floatingBottomLayout.paddingRight

                    // Left, top and right padding are kept, only the bottom changes, and the same
                    // value goes to setWindowInsetBottom.
                    floatingBottomLayout.setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
                    floatingBottomLayout.setWindowInsetBottom(bottomPadding)
                }
            }
        }
    }
}
