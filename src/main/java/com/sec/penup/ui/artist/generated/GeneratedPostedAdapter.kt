/*
 * Adapter for the posted coloring pages grid: header rows (counted by headerCount) come first,
 * then ColoringPageItem cells, or the empty view in every position after the header when there are
 * no items. View type 0 builds GeneratedPostedViewHolder, 100 EmptyViewHolder, 21
 * CounterViewHolder; other types go to BaseGridAdapter. Each bind handles this class's own holders
 * and then calls the base bind, except when a cell has no matching item. Image loads are cancelled
 * when a cell leaves the window, and emptyHolder is cleared on recycle or on detach from the
 * RecyclerView.
 */
package com.sec.penup.ui.artist.generated

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.comment.list.BaseGridAdapter
import com.sec.penup.R
import com.sec.penup.common.tools.SketchbookInstallChecker
import com.sec.penup.databinding.ItemGeneratedEmptyBinding
import com.sec.penup.databinding.ItemGeneratedPostedBinding
import com.sec.penup.model.ColoringPageItem
import com.sec.penup.ui.common.recyclerview.viewholder.CounterViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.EmptyViewHolder
import com.sec.penup.ui.common.recyclerview.viewholder.GeneratedPostedViewHolder

class GeneratedPostedAdapter(
    activity: FragmentActivity, fragment: GeneratedPageListFragment
) : BaseGridAdapter(activity, fragment) {
    val instanceId: String = hashCode().toString()

    var deleteListener: GeneratedDeleteListener? = null
    var myProfile = false
    /**
     * Set each time an empty holder binds; onViewRecycled and onDetachedFromRecyclerView clear it.
     */
    var emptyHolder: EmptyViewHolder? = null

    /**
     * Example: with headerCount 1 and no items, position 0 keeps the base type and positions 1 and
     * up return 100.
     */
    override fun getItemViewType(i: Int): Int {
        // Without items, every position after the header shows the empty view
        return if (items.isNullOrEmpty() && i >= headerCount) {
            100
        } else super.getItemViewType(i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val context = this.context
        // Without a context only the base binding runs.
        if (context == null) {
            super.onBindViewHolder(holder, i)
            return
        }

        if (holder is CounterViewHolder) {
            val coloringPageCount = dataSize
            // A count of 0 hides the counter; 1 and any larger count show it with that number.
            when (coloringPageCount) {
                0 -> {
                    holder.setCounterVisible(false)
                }

                1 -> {
                    holder.setCounterVisible(true)
                    holder.setColoringPageCount(context, 1)
                }

                else -> {
                    holder.setCounterVisible(true)
                    holder.setColoringPageCount(context, dataSize)
                }
            }
            // Full span stretches the header across every column of the staggered grid instead of
            // one cell.
            holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                isFullSpan = true
            }
        }

        if (holder is EmptyViewHolder) {
            holder.emptyActionButton.apply {
                emptyHolder = holder
                holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    isFullSpan = true
                }
                // The action button shows only on the user's own profile, and only when
                // isSketchbookInstalled returns true for the activity.
                visibility =
                    if (SketchbookInstallChecker.isSketchbookInstalled(this@GeneratedPostedAdapter.fragment?.activity) && myProfile) View.VISIBLE else View.GONE
                setOnClickListener(ArtistGeneratedClickListener(this@GeneratedPostedAdapter, 0))
            }

            // Posted to rootLayout, so the adjustment runs later on the UI thread, after this bind
            // has returned.
            emptyHolder?.apply {
                this@GeneratedPostedAdapter.fragment?.activity?.let { activity ->
                    rootLayout.post(LayoutAdjustRunnable(this, activity, 0))
                }
            }
        } else if (holder is GeneratedPostedViewHolder) {
            // Items start after the header rows: with headerCount 1, position 3 reads items[2]. A
            // missing entry or one that is not a ColoringPageItem returns before the base bind.
            val coloringPageItem = items?.getOrNull(i - headerCount) as? ColoringPageItem ?: return
            holder.loadImage(context, coloringPageItem)
            holder.itemView.setOnClickListener(ClickDispatchListener(holder, 0, this, coloringPageItem))
        }

        super.onBindViewHolder(holder, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val context = this.context ?: return super.onCreateViewHolder(parent, i)

        return when (i) {
            0 -> {
                val binding = ItemGeneratedPostedBinding.inflate(LayoutInflater.from(context), parent)
                GeneratedPostedViewHolder(binding)
            }
            100 -> {
                // Inflated against parent for layout params but not attached; RecyclerView
                // attaches the view itself.
                val binding = ItemGeneratedEmptyBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.item_generated_empty, parent, false)
                )
                EmptyViewHolder(binding)
            }
            21 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.counter_header_profile, parent, false)
                CounterViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, i)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        (holder as? GeneratedPostedViewHolder)?.apply {
            // Cancelling on detach means a load started for this cell cannot finish into it after
            // it has left the window.
            loadJob?.cancel()
            loadJob = null
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        if (holder is EmptyViewHolder) {
            // Drops the reference only when the recycled holder is an empty view.
            emptyHolder = null
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        emptyHolder = null
    }
}
