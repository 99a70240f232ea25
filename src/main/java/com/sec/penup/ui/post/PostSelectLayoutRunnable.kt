/*
 * Applies an inset offset to the selection screen once run, either at the top on the app bar or at
 * the bottom on the floating toolbar. The kind field chooses the side, and the work is meant to
 * run after layout so the heights it reads are real.
 */
package com.sec.penup.ui.post

import com.sec.penup.ui.widget.seslSetCollapsedHeight

class PostSelectLayoutRunnable(
    private val activity: PostSelectCollectionActivity,
    private val offset: Int,
    // 0: top, else bottom
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // Top: collapsed height becomes current height plus offset, e.g. 150 + 40 = 190, with
            // the offset also used as top padding and bottom padding set to zero.
            0 -> {
                val appBarLayout = activity.appbarLayout
                appBarLayout.seslSetCollapsedHeight(
                    (appBarLayout.height + offset).toFloat(),
                )
                appBarLayout.setPadding(
                    appBarLayout.paddingStart,
                    offset,
                    appBarLayout.paddingEnd,
                    0,
                )
            }

            else -> {
                val recyclerView =
                    activity.postSelectFragment.recyclerView
                // The bottom inset is applied only once the fragment's recycler view exists, since
                // the toolbar is tied to it.
                if (recyclerView != null) {
                    activity.seslFloatingToolbarLayout.apply {
                        setWindowBottomInset(offset)
                        setRecyclerView(recyclerView)
                        invalidateBlurTargetView()
                    }
                }
            }
        }
    }
}
