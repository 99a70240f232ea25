/*
 * Runs deferred layout work on the challenge activity, chosen by type. Type 0 restores the app bar
 * expansion from the saved scroll offset. Any other type attaches the saved page's recycler view
 * to the floating toolbar layout.
 */
package com.sec.penup.ui.challenge

class ChallengeLayoutRunnable (
        val activity: ChallengeActivity,
        val type: Int
) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                // The bar is expanded only when savedScrollOffset is exactly 0, and it is applied
                // without animation.
                activity.binding.appbarLayout.setExpanded(activity.savedScrollOffset == 0, false)
            }
            else -> {
                val fragment = activity.pagerAdapter?.getFragmentAt(activity.savedPagePosition)
                val recyclerView = fragment?.recyclerView
                // If the pager, the fragment for savedPagePosition or its recycler view is not
                // there yet, nothing is changed.
                if (recyclerView != null) {
                    recyclerView.setClipToPadding(false);
                    activity.binding.seslFloatingToolbarLayout.setRecyclerView(recyclerView)
                    activity.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
                }
            }
        }
    }
}
