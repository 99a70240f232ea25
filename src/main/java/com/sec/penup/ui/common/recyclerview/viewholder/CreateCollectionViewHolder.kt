/*
 * Holds the button of a "create collection" list entry, and it throws at construction if the
 * button is missing.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.winset.WinsetIconTextButton

class CreateCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val createCollectionButton: WinsetIconTextButton = view.findViewById(R.id.create_collection_button)!!
}
