/*
 * Base ViewHolder for list rows: it finds the shared row frame in the given view and inflates the
 * subclass's layoutId into its content frame, where subclasses reach it as contentView.
 */
package com.sec.penup.winset

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

abstract class WinsetListItemViewHolder(view: View, layoutId: Int) :
    RecyclerView.ViewHolder(view) {
    val listItemLayout: RelativeLayout
    val contentFrame: FrameLayout
    val contentView: View

    init {
        // The row view must contain both ids, or the `!!` throws during construction.
        listItemLayout = view.findViewById(R.id.list_item_layout)!!
        contentFrame = view.findViewById(R.id.list_item_content)!!
        // Inflating with a null parent drops the root's XML layout params, so addView gives the
        // content the frame's default params.
        contentView = LayoutInflater.from(view.context).inflate(layoutId, null)
        contentFrame.addView(contentView)
    }
}
