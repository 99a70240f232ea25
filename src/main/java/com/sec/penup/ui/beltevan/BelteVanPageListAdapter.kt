/*
 * Binds page items into grid cells and leaves every other view type and any remaining binding to
 * BaseGridAdapter. View type 0 gets a BelteVanPageViewHolder. onBindViewHolder fills that holder's
 * click listener, accessibility, thumbnail and duration label, then always calls the base bind.
 * belteVanPageItems gives a page-only copy of the adapter's items.
 */
package com.sec.penup.ui.beltevan

import app.comment.list.BaseGridAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.artist.ItemClickListener
import com.sec.penup.ui.common.recyclerview.viewholder.BelteVanPageViewHolder

class BelteVanPageListAdapter(activity: FragmentActivity, fragment: BelteVanPageRecyclerFragment) : BaseGridAdapter(activity, fragment) {
    val instanceKey = hashCode().toString()
    var filterTag: String? = null
    var sortOrder: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.live_drawing_page_item_layout, parent, false)
            return BelteVanPageViewHolder(view)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BelteVanPageViewHolder) {
            // Adapter positions count header rows and items does not, so the header count is
            // subtracted: with one header, position 1 reads items[0]. Items that are not page
            // items are left unbound here.
            val item = items[position - headerCount]
            if (item !is BelteVanPageItem) {
                return
            }
            val activity = context ?: return
            holder.updateAccessibility(activity, item)
            holder.itemView.setOnClickListener(ItemClickListener(holder, this, activity, item, 3))
            // The elvis binds tighter than the comparison, so this reads position < (spanCount ?:
            // 0). With 2 spans, positions 0 and 1 count as the first row. With no staggered layout
            // manager nothing does, because positions are never negative.
            val isFirstRow = position < staggeredLayoutManager?.spanCount ?: 0
            // First-row holders are kept out of recycling only when the list has no header.
            if (headerCount == 0 && isFirstRow) holder.setIsRecyclable(false)
            holder.imageLayout.imageView.loadWithRatio(activity, item.thumbnailUrl,
                    null, 1.5, ImageView.ScaleType.CENTER_CROP, true)
            val duration = item.duration
            val time = holder.time
            // A zero or negative duration hides the label. GONE is set explicitly because a
            // recycled holder may still show a previous item's time.
            if (duration > 0) {
                time.text = DateUtil.formatMillisAsClock(duration.toLong())
                time.visibility = View.VISIBLE
            } else {
                time.visibility = View.GONE
            }
        }
        // Runs for every holder, including page holders already filled above.
        super.onBindViewHolder(holder, position)
    }

    /**
     * Builds a new list on each read. A null items list gives an empty list, and non-page entries
     * are dropped.
     */
    val belteVanPageItems: ArrayList<BelteVanPageItem>
        get() = ArrayList<BelteVanPageItem>().apply {
            items?.let { addAll(it.filterIsInstance<BelteVanPageItem>()) }
        }
}
