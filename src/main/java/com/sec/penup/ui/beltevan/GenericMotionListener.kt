/*
 * Expands or collapses the detail screen's app bar in response to generic motion events, with mode
 * choosing the rule. It always returns false, which leaves the event to other handlers.
 */
package com.sec.penup.ui.beltevan

import android.view.MotionEvent
import android.view.View

import com.sec.penup.ui.artwork.ArtworkRecyclerFragment
import com.sec.penup.ui.artwork.PageDetailPagerFragment

class GenericMotionListener(
        @JvmField val fragment: BelteVanPageDetailFragment,
        @JvmField val mode: Int
) : View.OnGenericMotionListener {
    override fun onGenericMotion(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                if (event.source and 2 != 0 && event.action == 8) {
                    val vScroll = event.getAxisValue(9)
                    // Mode 0 expands the bar for a value of 0 or more and collapses it for a
                    // negative one, so -1.0 collapses and 1.0 expands, both animated.
                    fragment.getAppBarLayout()?.setExpanded(!(vScroll < 0.0f), true)
                }
            }
            else -> {
                if (event.source and 2 != 0 && event.action == 8) {
                    val vScroll = event.getAxisValue(9)
                    var artworkListFragment: ArtworkRecyclerFragment? = null
                    val pagerAdapter = fragment.pagerAdapter
                    val page = pagerAdapter?.getFragment(PageDetailPagerFragment.TAB.POPULAR.ordinal)
                    if (page is ArtworkRecyclerFragment) {
                        artworkListFragment = page
                    }
                    // Other modes only ever expand the bar, and only for a positive value while
                    // the popular tab's list is at its top. A missing adapter or a page of another
                    // type does nothing.
                    if (vScroll > 0.0f && artworkListFragment != null && artworkListFragment.isAtTop()) {
                        fragment.getAppBarLayout()?.setExpanded(true, true)
                    }
                }
            }
        }
        return false
    }
}
