/*
 * Applies layout adjustments to CollectionEditorActivity for a given inset, reading the activity's
 * binding when run rather than when created.
 */
package com.sec.penup.ui.collection

import com.sec.penup.ui.widget.seslSetCollapsedHeight

class CollectionLayoutRunnable(val activity: CollectionEditorActivity, val inset: Int, val mode: Int) : Runnable {

    override fun run() {
        // mode 0 pads the app bar by the inset, any other mode rebinds the bottom views to the recycler view
        when (this.mode) {
            0 -> {
                // The collapsed height is the current app bar height plus the inset, and the same
                // inset becomes the top padding: with height 200 and inset 60 the collapsed height
                // is 260.
                activity.binding.appbarLayout.seslSetCollapsedHeight(activity.binding.appbarLayout.getHeight() + this.inset.toFloat())
                activity.binding.appbarLayout.setPadding(0, this.inset, 0, 0)
                activity.binding.appbarLayout.setExpanded(true)
            }
            else -> {
                val editorFragment = activity.editorFragment
                val recyclerView = if (editorFragment != null) editorFragment.recyclerView else null
                // Both floating bottom views attach to the editor's recycler view only when the
                // fragment and its view exist; the inset and the blur refresh apply regardless.
                if (recyclerView != null) {
                    activity.binding.floatingBottomContainer.setRecyclerView(recyclerView)
                    activity.binding.seslFloatingToolbarLayout.setRecyclerView(recyclerView)
                }
                activity.binding.floatingBottomContainer.setWindowInsetBottom(this.inset)
                activity.binding.floatingBottomContainer.invalidateBlurTargetView()
                activity.binding.seslFloatingToolbarLayout.invalidateBlurTargetView()
            }
        }
    }
}
