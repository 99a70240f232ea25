/*
 * Holds the views of one row in the draft-folder management list and lets the list code restyle
 * that row. A row's look depends on its place in the list: corner shape, divider and accessibility
 * wording come from first/last flags passed by the caller. A row's elevation depends on whether it
 * is being dragged. The end margin of the folder name tracks the row's horizontal translation.
 * Each view is looked up once, at construction.
 */
package com.sec.penup.ui.draft

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.winset.WinsetAnimatedCheckBox
import kotlin.math.abs

class DraftFolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val container: LinearLayout = itemView.findViewById(R.id.container)

    val folderNameView: TextView = itemView.findViewById(R.id.folder_name)

    val draftCountView: TextView = itemView.findViewById(R.id.draft_count)

    val checkBox: WinsetAnimatedCheckBox = itemView.findViewById(R.id.checkbox)

    val reorderButton: ImageButton = itemView.findViewById(R.id.reorder)

    val dividerView: View = itemView.findViewById(R.id.divider)

    var animator: ObjectAnimator? = null

    /**
     * A folder lifted for dragging stands above the others; it drops back when released.
     */
    fun setHighlighted(dragging: Boolean) {
        container.elevation = itemView.resources.getDimensionPixelSize(
            if (dragging) R.dimen.draft_manage_folders_item_elevation_dragging
            else R.dimen.draft_manage_folders_item_elevation_not_dragging).toFloat()
    }

    /**
     * Picks the corner shape so consecutive rows read as one rounded card. A lone row rounds all
     * corners, the first rounds its top, the last its bottom, and middle rows are square.
     * Elevation is also reset to the not-dragging value, the same one setHighlighted(false) uses,
     * so a recycled row never keeps a drag lift.
     */
    fun applyBackground(isFirst: Boolean, isLast: Boolean) {
        container.setBackgroundResource(when {
            isFirst && isLast -> R.drawable.draft_manage_folders_item_background_round_all
            isFirst -> R.drawable.draft_manage_folders_item_background_round_top
            isLast -> R.drawable.draft_manage_folders_item_background_round_bottom
            else -> R.drawable.draft_manage_folders_item_background
        })

        container.elevation = CommonUtils.getApplication().applicationContext.resources.getDimensionPixelSize(R.dimen.draft_manage_folders_item_elevation_not_dragging).toFloat()
    }

    fun updateAccessibility(context: Context, isFirst: Boolean, isLast: Boolean, notify: Boolean) {
        // The label is built from the text the name and count views show right now, so those views
        // must be filled before this runs. Only when notify is true is the label also spoken at
        // once.
        val text: String = DraftManager.getFolderAccessibilityText(context, folderNameView.text.toString(),
            draftCountView.text.toString(), isFirst, isLast)
        AccessibilityUtils.setAccessibilityLabel(container, text)
        if (notify) {
            container.announceForAccessibility(text)
        }
    }

    fun setDividerVisible(visible: Boolean) {
        dividerView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextMarginEnd(translationX: Float) {
        (folderNameView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Only the size of the shift matters, in whole pixels: a translation of -48.7f or
            // 48.7f both give a margin of 48.
            val marginEnd = abs(translationX).toInt()
            // Layout params are reassigned only on a real change, so repeated calls during one
            // gesture don't ask for a new layout each time. If the params are not margin params,
            // nothing happens.
            if (it.marginEnd != marginEnd) {
                it.marginEnd = marginEnd
                folderNameView.layoutParams = it
            }
        }
    }
}
