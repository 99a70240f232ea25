package com.sec.penup.ui.draft

import androidx.recyclerview.widget.RecyclerView

/**
 * Posted after folder rows were removed with animations: once the list's item animator has finished
 * them, the folder adapter is no longer animating ([kind] 0 is the folder list's removal).
 */
class DraftAnimationTask(
    private val recyclerView: RecyclerView,
    private val kind: Int,
    private val itemAnimator: RecyclerView.ItemAnimator,
    private val adapter: DraftFolderAdapter,
) : Runnable {
    override fun run() {
        // isRunning calls back at once when nothing runs, else when the last animation ends.
        itemAnimator.isRunning { adapter.isAnimating = false }
    }
}
