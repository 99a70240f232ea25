/*
 * Runnable on the hall of fame screen: modes 0 and 1 set the app bar's collapsed height to its
 * current height, and any other mode links the artwork list to the blur layout and refreshes the
 * blur.
 */
package com.sec.penup.ui.halloffame

import com.sec.penup.ui.widget.seslSetCollapsedHeight

class HallOfFameLayoutTask(
    @JvmField val activity: HallOfFameActivity,
    @JvmField val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 ->
                activity.binding.appBar
                    .seslSetCollapsedHeight(activity.binding.appBar.height)
            1 ->
                activity.binding.appBar
                    .seslSetCollapsedHeight(activity.binding.appBar.height)
            else -> {
                // Without an artwork fragment or recycler view, the blur layout keeps its previous
                // list but is still invalidated.
                activity.artworkFragment?.recyclerView?.let { recyclerView ->
                    activity.binding.blurLayout.setRecyclerView(recyclerView)
                }
                activity.binding.blurLayout.invalidateBlurTargetView()
            }
        }
    }
}
