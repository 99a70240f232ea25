/*
 * Adapts the draft list to the profile screen, where the promotion header becomes an icon-and-text
 * row with folder and draft counts. The fragment sets folderCount and draftCount. getItemViewType
 * maps the base header type 21 to 21, 22 or 23 by DraftPromotion.type. onCreateViewHolder inflates
 * one icon-text layout for all three types. onBindViewHolder fills in the count text, spans the
 * row across the grid and wires its button.
 */
package com.sec.penup.ui.artist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sec.penup.R
import com.sec.penup.common.Enums.EntryType
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.draft.DraftRecyclerAdapter
import com.sec.penup.ui.draft.DraftRecyclerFragment
import app.util3.PLogger
import ui.viewholder.IconTextViewHolder

class ProfileDraftAdapter(activity: FragmentActivity?, fragment: DraftRecyclerFragment, entryType: EntryType) : DraftRecyclerAdapter(activity, fragment, entryType) {

    /**
     * Both counts are written by ProfileDraftRecyclerFragment.updateHeaderCount; when both are
     * zero the header text is hidden.
     */
    var folderCount = 0
    var draftCount = 0

    override fun getItemViewType(position: Int): Int {
        val viewType = super.getItemViewType(position)
        val promotionType = DraftPromotion.type
        // The promotion row takes one of three view types depending on the current promotion type
        if (viewType == 21) {
            if (promotionType == 1) {
                return 21
            } else if (promotionType == 2) {
                return 22
            } else if (promotionType == 3) {
                return 23
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (holder is IconTextViewHolder) {
            PLogger.d("com.sec.penup.ui.artist.w", LogCategory.COMMON, "onBindViewHolder, mFolderCount = " + folderCount + ", mDraftCount = " + draftCount)
            if (folderCount == 0 && draftCount == 0) {
                holder.text.visibility = View.GONE
            } else {
                holder.text.visibility = View.VISIBLE
                val context = context
                // Without a context the text stays visible but is not updated.
                if (context != null) {
                    // The last argument tells whether a folder is currently open.
                    holder.text.text = DraftManager.getDraftCountText(context, folderCount, draftCount, currentFolder != null)
                }
            }
            // Full-span layout params stretch the header across every column of the staggered
            // grid.
            holder.itemView.layoutParams = StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT).apply { isFullSpan = true }
            holder.button.setOnClickListener(ArtistClickListener(this, 1))
        }
        // The base binding still runs for every holder, header included.
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            21, 22, 23 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_icon_text, parent, false)
                return IconTextViewHolder(view)
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

}
