/*
 * Runs a delayed redraw of DraftRecyclerFragment's list: DEFAULT_VALUE invalidates item
 * decorations and rebinds every row, and any other mode only invalidates the decorations.
 */
package com.sec.penup.ui.draft

class DraftRefreshRunnable(
    private val fragment: DraftRecyclerFragment,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            DEFAULT_VALUE -> {
                fragment.recyclerView?.invalidateItemDecorations()
                fragment.adapter?.notifyDataSetChanged()
            }
            else -> {
                fragment.recyclerView?.invalidateItemDecorations()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
