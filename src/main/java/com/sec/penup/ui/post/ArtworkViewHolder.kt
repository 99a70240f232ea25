/*
 * Caches the card, rounded image layout and delete button of one artwork item view, plus the
 * owning adapter, which binding uses to reach the activity's strings.
 */
package com.sec.penup.ui.post

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class ArtworkViewHolder(val adapter: ArtworkAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView), PostCallback {
    val cardView: CardView = itemView.findViewById(R.id.root_view)
    val artworkLayout: RoundedCornerImageLayout = itemView.findViewById(R.id.artwork)
    val deleteButton: View = itemView.findViewById(R.id.delete)
}
