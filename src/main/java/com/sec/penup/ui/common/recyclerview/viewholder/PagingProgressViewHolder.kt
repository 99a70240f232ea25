/*
 * Holds the progress bar of a paging row, looked up once. A missing id throws at construction.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View

import androidx.appcompat.widget.SeslProgressBar
import androidx.recyclerview.widget.RecyclerView

class PagingProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val progressBar: SeslProgressBar = view.findViewById<SeslProgressBar>(com.sec.penup.R.id.paging_progress)!!
}
