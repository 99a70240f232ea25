/*
 * Binds the draft list's bottom layout to the fragment's recycler view and refreshes its blur
 * target, packaged as a Runnable. Kind 0 uses the floating bottom layout from the activity
 * binding; any other kind uses the bottom bar controller's layout and skips everything when that
 * layout is null.
 */
package com.sec.penup.ui.draft

import com.sec.penup.ui.common.recyclerview.ExRecyclerView

class DraftRecyclerSetupRunnable(private val activity: DraftListActivity, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val f = activity.draftFragment
                if (f != null) {
                    val v = f.recyclerView
                    if (v != null) {
                        activity.binding.floatingBottomLayout.setRecyclerView(v)
                    }
                }
                // The blur target is refreshed even when there is no fragment or recycler view to
                // bind.
                activity.binding.floatingBottomLayout.invalidateBlurTargetView()
            }
            else -> {
                val c = activity.bottomBarController
                var r: ExRecyclerView? = null
                val f = activity.draftFragment
                if (f != null) {
                    r = f.recyclerView
                }
                val bottomLayout = c.bottomLayout
                if (bottomLayout != null) {
                    if (r != null) {
                        bottomLayout.setRecyclerView(r)
                    }
                    bottomLayout.invalidateBlurTargetView()
                }
            }
        }
    }
}
