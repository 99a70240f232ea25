/*
 * Holds the views of one page cell in a RecyclerView grid, and updateAccessibility switches the
 * new label and the image's spoken description by the item's isNew flag. updateAccessibility
 * touches only the label and the description, so it has to run on each bind to overwrite what a
 * recycled holder last showed.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.model.BelteVanPageItem
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class BelteVanPageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageLayout: RoundedCornerImageLayout = view.findViewById(com.sec.penup.R.id.live_drawing_page)!!
    val newLabel: TextView = view.findViewById(com.sec.penup.R.id.coloring_page_new)!!
    val time: TextView = view.findViewById(com.sec.penup.R.id.time)!!

    fun updateAccessibility(
        context: Context,
        item: BelteVanPageItem,
    ) {
        // New and old items differ only in label visibility and in which page string follows the
        // description and a comma separator. Both keep the same double-tap hint.
        if (item.isNew) {
            newLabel.visibility = View.VISIBLE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                androidx.compose.foundation.draganddrop.InlineHelpers.concat3(
                    item.description,
                    ", ",
                    context.getString(com.sec.penup.R.string.new_live_drawing_page)),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        } else {
            newLabel.visibility = View.GONE
            AccessibilityUtils.setAccessibilityDescription(
                imageLayout,
                androidx.compose.foundation.draganddrop.InlineHelpers.concat3(
                    item.description,
                    ", ",
                    context.getString(com.sec.penup.R.string.live_drawing_page)),
                context.getString(com.sec.penup.R.string.double_tap_to_view_details))
        }
    }
}
