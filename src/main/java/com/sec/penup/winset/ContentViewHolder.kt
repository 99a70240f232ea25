/*
 * Holds a list item whose view must contain list_item_layout and list_item_content; !! throws if
 * either is missing. The layout given by layoutId is inflated into that content frame once per
 * holder.
 */
package com.sec.penup.winset

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

abstract class ContentViewHolder(view: View, layoutId: Int) : RecyclerView.ViewHolder(view) {
    val rootLayout: RelativeLayout
    val contentFrame: FrameLayout
    val innerView: View

    init {
        this.rootLayout = view.findViewById<RelativeLayout>(R.id.list_item_layout)!!
        this.contentFrame = view.findViewById<FrameLayout>(R.id.list_item_content)!!
        // Inflated with no parent, so the root's layout_ attributes are dropped and the frame's
        // defaults apply.
        this.innerView = LayoutInflater.from(view.context).inflate(layoutId, null)
        this.contentFrame.addView(this.innerView)
    }
}
