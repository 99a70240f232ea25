/*
 * Either recomputes the search app bar's padding and collapsed height from the current sizes of
 * its views, or hands the work to the owner. The local path adds the status bar and toolbar
 * heights, and while results are shown it also adds each visible result section. It then pads the
 * app bar and blur target and may expand the bar. Because it reads measured heights, views that
 * have not been laid out contribute their current height, often 0.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.SearchScreenController
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.widget.seslGetAppBarState
import com.sec.penup.ui.widget.seslSetCollapsedHeight
import app.search.ui.InteropLayoutHolder

/**
 * Type 0 recomputes the search app bar layout. Any other type calls owner.relayoutAppBar(expandOnLayout).
 */
class SearchAppBarUpdater(
    val owner: SearchScreenController,
    val expandOnLayout: Boolean,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            TYPE -> {
                // A null owner.layoutHolder skips the update. A non-null value of another type throws
                // ClassCastException.
                val h = owner.layoutHolder as InteropLayoutHolder?
                h?.apply {
                    val ui = binding
                    // The `== true` check treats a null result as false.
                    val showWikipedia = owner.showsResults() == true
                    val root = ui.root
                    val keywordPanel = ui.filterContainer
                    val spellingCorrection = ui.spellingCorrection
                    val appBarLayout = ui.appBarLayout
                    val context = root.context
                    val statusBarHeight = UiUtils.getStatusBarHeight(context, false)
                    // Example: a 24 px status bar plus a 56 px toolbar gives 80.
                    val topBoundary = statusBarHeight + ui.toolbar.getHeight()
                    var expandedHeight = topBoundary
                    // With no results shown, the collapsed height equals topBoundary.
                    if (showWikipedia) {
                        expandedHeight += ui.tabContainer.getHeight()
                        if (spellingCorrection.visibility == View.VISIBLE) {
                            // A visible spelling correction adds its own height plus its bottom
                            // margin dimension.
                            expandedHeight += spellingCorrection.height + ui.root.context.resources
                                .getDimensionPixelSize(R.dimen.search_spelling_correction_bottom_margin)
                        }
                        // The first child of the recommended-keywords frame decides whether the
                        // result container's height is added; a missing frame or child adds
                        // nothing.
                        root.findViewById<ViewGroup>(R.id.search_recommended_keywords_frame)?.getChildAt(0)?.also {
                            if (it.visibility == View.VISIBLE) {
                                expandedHeight += ui.searchResultContainer.getHeight()
                            }
                        }
                        if (keywordPanel.visibility == View.VISIBLE) {
                            expandedHeight += keywordPanel.height
                        }
                    }

                    val currentState = appBarLayout.seslGetAppBarState()
                    // state 1: collapsed
                    val isCollapsed = currentState != null && currentState.state == 1
                    appBarLayout.setPadding(0, topBoundary, 0, 0)
                    // Example: 80 + 48 for tabs + 40 for a visible keyword panel gives a collapsed
                    // height of 168.
                    appBarLayout.seslSetCollapsedHeight(expandedHeight)
                    ui.headerBlurTarget.setPadding(0, statusBarHeight, 0, 0)
                    // A bar that was collapsed is reopened after its heights change, as it is when
                    // expandOnLayout is set.
                    if (expandOnLayout || isCollapsed) {
                        ui.appBarLayout.setExpanded(true)
                    }
                }
            }
            else -> owner.relayoutAppBar(expandOnLayout)
        }
    }

    companion object {
        /**
         * Only this type is handled locally; every other value delegates to relayoutAppBar.
         */
        private const val TYPE = 0
    }
}
