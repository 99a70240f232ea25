/*
 * Holds the draft-manager button and its counter label, both looked up once with !!, so a layout
 * missing either id fails at construction.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.winset.WinsetIconTextButton

class DraftManagerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val managerDraft: WinsetIconTextButton = view.findViewById(R.id.manager_draft)!!
    val counter: TextView = view.findViewById(R.id.counter)!!
}
