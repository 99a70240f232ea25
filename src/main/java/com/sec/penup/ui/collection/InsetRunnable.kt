/*
 * Applies a window inset to CollectionActivity. Mode 0 raises the app bar's collapsed height by
 * the inset and pads its top, so a 56 px bar with a 24 px inset collapses at 80. Any other mode
 * gives the floating toolbar the bottom inset and the recycler view.
 */
package com.sec.penup.ui.collection

import com.sec.penup.ui.widget.seslSetCollapsedHeight

class InsetRunnable(
    val activity: CollectionActivity,
    val inset: Int,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val appBar = activity.binding.appBar
                appBar.seslSetCollapsedHeight(appBar.height.toFloat() + inset)
                appBar.setPadding(0, inset, 0, 0)
            }
            else -> {
                activity.artworkFragment?.recyclerView?.let { recyclerView ->
                    recyclerView.clipToPadding = false
                    activity.binding.floatingToolbar.apply {
                        setWindowBottomInset(inset)
                        setRecyclerView(recyclerView)
                        invalidateBlurTargetView()
                    }
                }
            }
        }
    }
}
