/*
 * Hosts a comment list in a staggered-grid RecyclerView. onViewCreated wires the list and its
 * layout manager, refreshComments replaces the adapter's data as a whole, and the span count is
 * recomputed on creation and on each configuration change.
 */
package app.comment.list

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.model.BaseItem
import com.sec.penup.ui.common.recyclerview.ExRecyclerView
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager

abstract class CommentListFragment : StaggeredRecyclerFragment<RecyclerView.ViewHolder>() {
    fun refreshComments(items: MutableList<out BaseItem?>) {
        val adapter: BaseArtworkAdapter = this.adapter ?: return

        // Old items are cleared first, so the new list replaces the old one instead of being
        // appended.
        adapter.clearItems()
        @Suppress("UNCHECKED_CAST")
        adapter.addItems(items as List<Any>)

        if (items.isEmpty()) {
            // With no comments, the adapter is told to show its empty state before the full
            // refresh.
            adapter.setShowingEmpty(true)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateSpanCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending requests are cleared before the pager is dropped, so none outlive the destroyed
        // view.
        pager?.clearRequestTask()
        pager = null
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        recyclerView = root.findViewById<ExRecyclerView>(R.id.list)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isLongClickable = false
        recyclerView?.setBackgroundColor(resources.getColor(R.color.main_bg_color, null))

        val layoutManager: RecyclerView.LayoutManager? = recyclerView?.layoutManager
        staggeredLayoutManager = layoutManager as? ExStaggeredGridLayoutManager
        // Without an ExStaggeredGridLayoutManager, the scroll tracker and span count are not set
        // up.
        val manager: ExStaggeredGridLayoutManager = staggeredLayoutManager ?: return

        manager.scrollTracker.fragment = this
        updateSpanCount()
    }
}
