/*
 * Forwards a palette row click to the adapter's toggleSelection with the holder's position: true
 * for action 0 or 1, false for any other.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PaletteClickListener(private val fragment: ColorPaletteAdapter, private val holder : RecyclerView.ViewHolder, private val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The position is read at click time, so it follows moves; an unbound holder gives
                // -1.
                fragment.toggleSelection(v, holder.bindingAdapterPosition, true)
            }

            1 -> {
                fragment.toggleSelection(v, holder.bindingAdapterPosition, true)
            }

            2 -> {
                fragment.toggleSelection(v, holder.bindingAdapterPosition, false)
            }

            else -> {
                fragment.toggleSelection(v, holder.bindingAdapterPosition, false)
            }
        }
    }
}
