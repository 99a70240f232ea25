/*
 * Points a floating layout's blur at the folder list of a DraftManageFoldersActivity and refreshes
 * it, run as a Runnable. The action chooses the layout: ADD uses seslFloatingToolbarLayout, and
 * every other value uses floatingBottomLayout.
 */
package com.sec.penup.ui.draft

internal class DraftBlurTargetUpdater(
    private val activity: DraftManageFoldersActivity,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            ADD -> {
                // If the fragment or its list is not available, the layout keeps its previous
                // RecyclerView, but its blur target is still invalidated.
                activity.folderListFragment?.recyclerView?.let {
                    activity.binding.seslFloatingToolbarLayout.setRecyclerView(it)
                }
                activity.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
            }
            else -> {
                activity.folderListFragment?.recyclerView?.let {
                    activity.binding.floatingBottomLayout.setRecyclerView(it)
                }
                activity.binding.floatingBottomLayout.invalidateBlurTargetView()
            }
        }
    }

    companion object {
        const val ADD: Int = 0
    }
}
