/*
 * Remaps the base adapter's paging-progress view type (15) and empty-list view type (99) to one
 * type per span count (41–44 and 51–54) when the staggered layout manager has 1 to 4 spans. It
 * then inflates the matching holders for those types. At bind time it forces progress, empty and
 * loading rows to span every column. The remap reads staggeredLayoutManager, so that field must be
 * assigned before types are requested. While it is null, the span count reads as 0 and types 15
 * and 99 pass through to the base adapter unchanged.
 */
package app.comment.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.recyclerview.ExStaggeredGridLayoutManager
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder2
import com.sec.penup.ui.common.recyclerview.viewholder.LoadingViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.PagingProgressViewHolder

abstract class BaseGridAdapter(context: Context, fragment: BaseListFragment) : BaseListAdapter(context, fragment) {

    /**
     * Read only for its spanCount; null, or any span count outside 1..4, leaves view types 15 and
     * 99 unmapped.
     */
    var staggeredLayoutManager: ExStaggeredGridLayoutManager? = null

    /** The empty row last bound; its title follows the fragment's. */
    var headerHolder: EmptyViewHolder2? = null

    override fun getItemViewType(position: Int): Int {
        var viewType = super.getItemViewType(position)
        // Example: base type 15 with 3 spans becomes 43, and type 99 with 2 spans becomes 52; with
        // 5 spans both keep their base values.
        val spanCount = staggeredLayoutManager?.spanCount ?: 0

        when (viewType) {
            // paging progress item, one view type per span count
            15 -> {
                viewType = when (spanCount) {
                    1 -> 41
                    2 -> 42
                    3 -> 43
                    4 -> 44
                    else -> viewType
                }
            }
            // empty list item, one view type per span count
            99 -> {
                viewType = when (spanCount) {
                    1 -> 51
                    2 -> 52
                    3 -> 53
                    4 -> 54
                    else -> viewType
                }
            }
        }

        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        // Only the remapped types are created here; unmapped 15 and 99, like every other type,
        // fall through to the base adapter.
        viewHolder = when (viewType) {
            41,
            42,
            43,
            44 -> {
                val view = LayoutInflater.from(parent.context).
                        inflate(R.layout.item_paging_progress, parent, false)
                PagingProgressViewHolder(view)
            }
            51,
            52,
            53,
            54 -> {
                val view = LayoutInflater.from(parent.context).
                        inflate(R.layout.empty_recycler_view, parent, false)
                EmptyViewHolder2(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderView = holder.itemView
        when (holder) {
            is PagingProgressViewHolder -> {
                // A full-span layout param makes the progress row cross all columns instead of
                // filling a single cell.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                holderView.layoutParams = layoutParams
                holder.progressBar.isIndeterminate = true
            }
            is EmptyViewHolder2 -> {
                // MATCH_PARENT height lets the empty view fill the list area rather than wrap its
                // content.
                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.isFullSpan = true
                holderView.layoutParams = layoutParams
                // Each bind replaces headerHolder, so it always points at the empty row bound most
                // recently.
                headerHolder = holder
                notifyLayoutChanged()
                // With no fragment, msg is null and the title text is cleared.
                val msg = fragment?.title
                headerHolder?.emptyTitle?.text = msg
            }
            is LoadingViewHolder -> {
                val activity = context
                if (activity is BaseActivity) {
                    // The activity-wide progress dialog is dismissed before the row shows its own
                    // progress, so both are not visible at once; a context that is not a
                    // BaseActivity skips this and only gets the layout changes.
                    if (activity.progressDialog?.isShowing == true) {
                        activity.showProgressDialog(false)
                    }
                    holder.showProgress(activity)
                }

                val layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.isFullSpan = true
                holderView.layoutParams = layoutParams
                // Runs after the full-span params are assigned to the item view.
                adjustItemHeight(position, holderView)
            }
        }
    }
}
