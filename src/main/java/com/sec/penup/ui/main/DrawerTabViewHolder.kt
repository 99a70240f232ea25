/*
 * Binds one drawer tab row and switches its look between an expanded drawer, where the whole row
 * is styled, and a collapsed one, where only the icon frame is. setExpanded decides which of
 * tabView or iconFrame gets the tint, ripple, tooltip and accessibility focus, clears the other,
 * and then sizes the divider. mTabItem must be assigned before any method reads it.
 * updateBadgeVisibility should run before updateTooltip so the spoken description matches the
 * badge state.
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
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.model.DrawerTabItem

class DrawerTabViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup uses !!, so a layout without one of these ids fails with a NullPointerException
     * when the holder is built.
     */
    val itemContainer: View = view.findViewById(R.id.drawer_tab_item_container)!!
    val tabView: View = view.findViewById(R.id.drawer_tab_item)!!
    val iconFrame: View = view.findViewById(R.id.icon_frame)!!
    val icon: ImageView = view.findViewById(R.id.drawer_tab_icon)!!
    val updateBadge: View = view.findViewById(R.id.drawer_settings_update_badge)!!
    val title: TextView = view.findViewById(R.id.drawer_tab_title)!!
    val divider: View = view.findViewById(R.id.drawer_tab_divider)!!

    var isFocused: Boolean = false
    var showsUpdateBadge: Boolean = false
    lateinit var mTabItem: DrawerTabItem
    /**
     * Scales only the alpha channel of the focused foreground color by alphaFraction and
     * truncates, so alpha 255 with 0.5 gives 127. Unfocused rows get fully transparent.
     * applySelectedStyle passes 1, which keeps the color's own alpha.
     */
    fun getFocusedTintColor(alphaFraction: Float): Int {
        val context = tabView.context
        val foregroundAlpha = if (isFocused) {
            val foreground =
                context.resources.getColor(
                    R.color.drawer_tab_focused_item_foreground_color,
                    context.theme,
                )
            Color.argb(
                (Color.alpha(foreground) * alphaFraction).toInt(),
                Color.red(foreground),
                Color.green(foreground),
                Color.blue(foreground),
            )
        } else {
            Color.TRANSPARENT
        }
        return foregroundAlpha
    }

    /**
     * The tooltip is the plain label, while the text with the selected state and the badge goes to
     * the content description in updateTooltip.
     */
    fun applySelectedStyle(view: View) {
        view.backgroundTintList =
            ColorStateList.valueOf(getFocusedTintColor(1f))
        view.foreground =
            view.context.getDrawable(R.drawable.drawer_list_item_background_ripple)
        view.tooltipText = mTabItem.label
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun setExpanded(isExpanded: Boolean) {
        updateTooltip(isExpanded)
        // Alpha 0 hides the title but leaves it taking space in the layout.
        title.alpha = if (isExpanded) {
            1f
        } else {
            0f
        }
        if (isExpanded) {
            applySelectedStyle(tabView)
            iconFrame.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            iconFrame.foreground = null
            iconFrame.tooltipText = null
            iconFrame.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            tabView.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            tabView.foreground = null
            tabView.tooltipText = null
            tabView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            applySelectedStyle(iconFrame)
        }
        // The cast requires the divider's parent to be a LinearLayout, and reassigning
        // layoutParams makes the new width take effect.
        divider.layoutParams =
            (divider.layoutParams as LinearLayout.LayoutParams).apply {
                width = if (isExpanded) {
                    LinearLayout.LayoutParams.MATCH_PARENT
                } else {
                    tabView.resources.getDimensionPixelOffset(
                        R.dimen.drawer_tab_divider_collapse_width,
                    )
                }
            }
    }

    /**
     * The stored flag is what updateTooltip later reads, so calling this after setExpanded leaves
     * the description out of date until the next updateTooltip.
     */
    fun updateBadgeVisibility(isExpanded: Boolean) {
        // Tab type 9 is the one that carries the update badge
        showsUpdateBadge = mTabItem.id == 9 && isExpanded
        updateBadge.visibility = if (showsUpdateBadge) View.VISIBLE else View.GONE
    }

    fun updateTooltip(isExpanded: Boolean) {
        // Builds "<selected text>, <label>" for the selected tab or the label alone for others,
        // then appends the new-version text when the badge flag is set.
        var tooltip = if (mTabItem.selected) {
            "${tabView.resources.getString(R.string.selected)}, ${mTabItem.label}"
        } else {
            mTabItem.label
        }
        if (showsUpdateBadge) {
            tooltip += ", ${tabView.resources.getString(R.string.settings_new_version_available)}"
        }
        // The description goes to the same view that setExpanded made important for accessibility,
        // so collapsed rows are announced through the icon frame.
        AccessibilityUtils.setContentDescription(
           if (isExpanded) tabView else iconFrame,
            tooltip,
        )
    }
}
