/*
 * Binds a switch preference row and reworks its views on each onBindViewHolder. switchView keeps
 * the last bound switch for outside code, and itemClickListener is installed on the whole row on
 * every bind.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceViewHolder
import androidx.preference.SwitchPreferenceCompat
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsFragment
import com.sec.penup.ui.main.DispatchingClickListener
import compat.ColorResolver

/**
 * Adds a divider before the switch once per row, names the switch after the title, and
 * routes widget-frame clicks through DispatchingClickListener.
 */
class WinsetSwitchPreferenceCompat : SwitchPreferenceCompat {
    /**
     * Clear it before the first bind to skip the divider; clearing it later does not remove a
     * divider already added.
     */
    var dividerNeeded = true
    /**
     * Replaced on every bind because a recycled row may hold a different switch view; null until
     * the first bind or when the layout has no switch.
     */
    var switchView: SwitchCompat? = null

    var itemClickListener: DrawingSettingsFragment? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val title = holder.findViewById(android.R.id.title) as? TextView
        switchView = holder.findViewById(android.R.id.switch_widget) as? SwitchCompat
        val clickLayout = holder.findViewById(android.R.id.widget_frame)
        // All three views are required. If any is missing, the row gets no content description,
        // frame listener or divider.
        if (title != null && switchView != null && clickLayout != null) {
            switchView?.contentDescription = title.text.toString()
            clickLayout.setOnClickListener(DispatchingClickListener(this, 5))

            // The parent is tested as a LinearLayout before the unchecked cast below, and a row
            // that already has the tagged divider is skipped.
            if (dividerNeeded && (switchView?.parent as? LinearLayout)?.findViewWithTag<View>(DIVIDER_TAG) == null) {
                val switchLayout = switchView?.parent as LinearLayout
                switchLayout.orientation = LinearLayout.HORIZONTAL

                val dividerView = View(context).apply {
                    setBackgroundColor(ColorResolver.getColor(context, R.color.winset_item_divider_switch))
                    tag = DIVIDER_TAG
                }
                // Index 0 puts the divider before the switch once the parent is horizontal.
                switchLayout.addView(dividerView, 0)
                dividerView.layoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.drawing_setting_divider_switch_width),
                    context.resources.getDimensionPixelSize(R.dimen.drawing_setting_divider_switch_height),
                ).apply {
                    marginEnd = context.resources.getDimensionPixelSize(R.dimen.drawing_setting_divider_switch_padding_end)
                }
                // The tag lets later binds of this row see the divider and not add a second one.
            }
        }

        // Set even when the views above are missing. It replaces the row click listener that
        // super.onBindViewHolder installed, and a null itemClickListener leaves no listener there.
        holder.itemView.setOnClickListener(itemClickListener)
    }

    private companion object {
        const val DIVIDER_TAG = "winset_switch_divider"
    }
}
