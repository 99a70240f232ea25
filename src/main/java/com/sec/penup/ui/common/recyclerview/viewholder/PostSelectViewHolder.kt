/*
 * Holds one selectable row with a radio button and a name. updateSelection keeps the radio's
 * checked state and the row's spoken announcement in step.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import android.view.accessibility.AccessibilityNodeInfo

import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.winset.WinsetListItemViewHolder

class PostSelectViewHolder(view: View) : WinsetListItemViewHolder(view, com.sec.penup.R.layout.post_select_item) {
    /**
     * These views are looked up in contentFrame rather than in the passed view.
     */
    val radioButton: MaterialRadioButton = contentFrame.findViewById(com.sec.penup.R.id.selected_radio)!!
    val nameText: TextView = contentFrame.findViewById(com.sec.penup.R.id.selected_name)!!

    fun updateSelection(
        context: Context?,
        isSelected: Boolean,
    ) {
        radioButton.isChecked = isSelected
        // Without a context, only the checked state changes and the row keeps whatever
        // accessibility delegate it had.
        if (context != null) {
            val state: String = context.getString(if (radioButton.isChecked) {
                com.sec.penup.R.string.selected
            } else {
                com.sec.penup.R.string.not_selected
            })
            val itemView: View? = this.itemView
            // The description is captured now: the selected or not-selected string, a comma and
            // the current name. A later name change is not announced until updateSelection runs
            // again.
            val description = state + ", " + nameText.getText()
            // Announce the row as a radio button with its selection state
            if (itemView != null) {
                itemView.accessibilityDelegate =
                    object : View.AccessibilityDelegate() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = RadioButton::class.java.name
                            info.contentDescription = description
                        }
                    }
            }
        }
    }
}
