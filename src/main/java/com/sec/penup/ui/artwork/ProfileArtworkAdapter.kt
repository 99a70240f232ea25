/*
 * Adds a full-width counter header to the artwork grid on profile pages. View types 22 and 27
 * inflate the counter layout, and each bind shows the current item count or hides the counter. All
 * other view types are created and bound by ArtworkGridAdapter.
 */
package com.sec.penup.ui.artwork

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.R
import com.sec.penup.ui.common.recyclerview.viewholder.CounterViewHolder

open class ProfileArtworkAdapter(activity: FragmentActivity, fragment: BaseArtworkFragment) : ArtworkGridAdapter(activity, fragment) {
    /**
     * Holds the view type of the most recently created counter header; whether it is 27 is passed
     * to setPostCount as its flag.
     */
    private var headerViewType = 0
    private var spanCount = 0

    // view types 22 and 27 use the counter header layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 22 || viewType == 27) {
            headerViewType = viewType
            CounterViewHolder(LayoutInflater.from(context).inflate(R.layout.counter_header_profile, parent, false))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        context?.let { context ->
            if (holder is CounterViewHolder) {
                // spanCount follows dataSize on every bind, so a refreshed or shrunk list shows
                // its current size.
                spanCount = dataSize

                // An empty list hides the counter; for example, a dataSize of 3 shows it with a
                // count of 3.
                if (spanCount != 0) {
                    if (spanCount == 1) {
                        holder.setCounterVisible(true)
                        holder.setPostCount(context, 1, headerViewType == 27)
                    } else {
                        holder.setCounterVisible(true)
                        holder.setPostCount(context, spanCount, headerViewType == 27)
                    }
                } else {
                    holder.setCounterVisible(false)
                }
                val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Full span stretches the header across every column of the staggered grid.
                params.isFullSpan = true
                holder.itemView.layoutParams = params
            }
        }
    }

}
