package com.sec.penup.ui.common.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal layout manager that calls scrollCallback when a forward scroll is cut short.
 */
class CustomLinearLayoutManager(context: Context? = null) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    var scrollCallback: () -> Unit = {}

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        // The requested scroll was not fully consumed, so the end of the list was reached
        if ((dx - scrolled) > 0) {
            // For example, dx 40 with 25 consumed leaves 15 and fires the callback. A backward
            // scroll gives a negative difference and never fires it.
            scrollCallback.invoke()
        }
        return scrolled
    }
}
