package com.sec.penup.ui.drawing.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.popupmenu.PositionClickListener
import com.sec.penup.R

/**
 * Single-choice list of named rows (string resource ids), one radio button each. A tap on a row
 * selects it through PositionClickListener, which redraws the old and the new row.
 */
class GestureSpinnerAdapter : RecyclerView.Adapter<BrushFilterViewHolder>() {
    var items: List<Int> = emptyList()

    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrushFilterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.brush_download_filter_item, parent, false)
        return BrushFilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: BrushFilterViewHolder, position: Int) {
        holder.nameText.setText(items[position])
        holder.radioButton.isChecked = position == selectedPosition
        holder.itemContainer.setOnClickListener(PositionClickListener(this, position, 5))
    }

    override fun getItemCount(): Int = items.size
}
