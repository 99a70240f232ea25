/*
 * Adds a folder-and-draft counter header to the draft grid adapter. The owning fragment writes
 * folderCount and draftCount and then rebinds the header. onBindViewHolder hides the counter when
 * both are zero, otherwise fills it from DraftManager's text, and stretches the header across
 * every grid column. View types 21, 22 and 23 all create the header holder, and getItemViewType
 * reports 21 as 22.
 */
package com.sec.penup.ui.artist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.R
import com.sec.penup.common.Enums
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.common.recyclerview.viewholder.DraftManagerViewHolder
import com.sec.penup.ui.draft.DraftRecyclerAdapter
import com.sec.penup.ui.draft.DraftRecyclerFragment

class DraftCounterAdapter(activity: FragmentActivity, fragment: DraftRecyclerFragment, type: Enums.EntryType) : DraftRecyclerAdapter(activity, fragment, type) {
    /**
     * Both start at 0, so the counter stays hidden until counts are written and the header is
     * rebound.
     */
    var folderCount = 0
    var draftCount = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (holder is DraftManagerViewHolder) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "onBindViewHolder, folderCount = $folderCount, draftCount = $draftCount")
            if (folderCount == 0 && draftCount == 0) {
                holder.counter.visibility = View.GONE
            } else {
                holder.counter.visibility = View.VISIBLE
                // Text is set only when a context is available; without one the counter keeps
                // whatever text it had.
                val context = context
                if (context != null) {
                    // The last argument tells DraftManager whether a folder is currently open.
                    holder.counter.setText(DraftManager.getFolderAndDraftCountText(context, folderCount, draftCount, currentFolder != null))
                }
            }
            // Full span makes the header fill the whole width of the staggered grid instead of one
            // column.
            val params = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.isFullSpan = true
            holder.itemView.setLayoutParams(params)
            // A new listener is attached on each bind.
            holder.managerDraft.setOnClickListener(ArtistClickListener(this, 2))
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            21, 22, 23 -> {
                val managerView = LayoutInflater.from(context).inflate(R.layout.counter_header_profile_draft, parent, false)
                holder = DraftManagerViewHolder(managerView)
            }
            else -> {
                holder = super.onCreateViewHolder(parent, viewType)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        return if (viewType == 21) {
            22
        } else {
            // Other types come from a second call to the base method, not from the value stored
            // above.
            super.getItemViewType(position)
        }
    }

    companion object {
        private val TAG: String = "com.sec.penup.ui.artist.".plus("f0")
    }
}
