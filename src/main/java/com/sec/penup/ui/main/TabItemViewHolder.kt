/*
 * Holds the views of one home tab item and switches them between a selected and an unselected
 * look. updateSelection drives two stacked backgrounds in opposite directions, giving the tint and
 * the foreground selector to one and transparency to the other. It also fades the title, resizes
 * the indicator and moves tooltip and accessibility between the dim background and the container.
 * The tint comes from tintColorWithAlpha, which reads the selected field rather than
 * updateSelection's argument, so selected has to be set before updateSelection runs.
 */
package com.sec.penup.ui.main

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import tab.HomeTabItem

class TabItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup uses !!, so construction throws NullPointerException if the item layout lacks
     * any of these ids.
     */
    val container: View = itemView.findViewById(R.id.item_container)!!
    val selectedBackground: View = itemView.findViewById(R.id.background)!!
    val unselectedBackground: View = itemView.findViewById(R.id.dim_background)!!
    val icon: ImageView = itemView.findViewById(R.id.icon)!!
    val titleText: TextView = itemView.findViewById(R.id.title)!!
    val indicator: View = itemView.findViewById(R.id.indicator)!!
    val badgeView: View = itemView.findViewById(R.id.badge_image)!!
    /**
     * Must be assigned before updateSelection(false), which reads its title.
     */
    lateinit var mTabItem: HomeTabItem
    var selected = false

    fun updateSelection(isSelected: Boolean) {
        val context = selectedBackground.context
        // Alpha rather than visibility hides the title while keeping its layout space.
        titleText.alpha = if (isSelected) 1f else 0f

        selectedBackground.backgroundTintList = ColorStateList.valueOf(
            if (isSelected) tintColorWithAlpha(1f) else Color.TRANSPARENT
        )
        selectedBackground.foreground = if (isSelected) {
            context.getDrawable(R.drawable.tablayout_item_foreground_selector)
        } else {
            null
        }
        unselectedBackground.backgroundTintList = ColorStateList.valueOf(
            if (isSelected) Color.TRANSPARENT else tintColorWithAlpha(1f)
        )
        unselectedBackground.foreground = if (isSelected) {
            null
        } else {
            context.getDrawable(R.drawable.tablayout_item_foreground_selector)
        }
        // The tooltip shows the title only while the title text itself is hidden.
        unselectedBackground.tooltipText = if (isSelected) null else mTabItem.title
        // Exactly one of the dim background and the container is exposed to accessibility at a
        // time.
        unselectedBackground.importantForAccessibility = if (isSelected) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        val indicatorParams =
            indicator.layoutParams as LinearLayout.LayoutParams
        indicatorParams.width = if (isSelected) {
            LinearLayout.LayoutParams.MATCH_PARENT
        } else {
            context.resources.getDimensionPixelOffset(
                R.dimen.tablayout_item_indicator_width_in_compact_size
            )
        }
        // Reassigning layoutParams makes the view request a new layout; changing the width field
        // alone would not.
        indicator.layoutParams = indicatorParams

        container.importantForAccessibility = if (isSelected) {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    // Tint color with its alpha scaled by [alphaRatio]; transparent while the tab is not selected.
    fun tintColorWithAlpha(alphaRatio: Float): Int {
        val context = selectedBackground.context
        if (selected) {
            val tintColor = context.resources.getColor(R.color.tab_layout_tint_color, context.theme)
            // For a tint alpha of 255 and alphaRatio 0.5, 127.5 truncates to 127; red, green and
            // blue are kept.
            return Color.argb(
                (Color.alpha(tintColor) * alphaRatio).toInt(),
                Color.red(tintColor),
                Color.green(tintColor),
                Color.blue(tintColor)
            )
        }
        return Color.TRANSPARENT
    }
}
