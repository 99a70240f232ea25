/*
 * Callable that hands a RecyclerView to the fragment's removalTask through
 * setFloatingRecyclerView, and skips it while removalTask is null.
 */
package com.sec.penup.ui.artwork

import androidx.recyclerview.widget.RecyclerView

internal class PageSelectedRecyclerCallback(private val fragment: PageDetailPagerFragment) :
	(RecyclerView) -> Unit {
	override operator fun invoke(recycler: RecyclerView) {
		fragment.removalTask?.let {
			it.setFloatingRecyclerView(recycler)
		}
	}
}
