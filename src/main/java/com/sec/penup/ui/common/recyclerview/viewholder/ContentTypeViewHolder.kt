/*
 * Holds three content-type buttons with their headers. styleHeader restyles one header by
 * resetting its text appearance, capping its size for large font scales and clearing the button's
 * selected state.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ContentTypeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val artworkButton: LinearLayout = view.findViewById<LinearLayout>(com.sec.penup.R.id.artwork_button)!!
    val coloringButton: LinearLayout = view.findViewById<LinearLayout>(com.sec.penup.R.id.coloring_button)!!
    val belteVanButton: LinearLayout = view.findViewById<LinearLayout>(com.sec.penup.R.id.live_drawing_button)!!
    val artworkHeader: TextView = view.findViewById<TextView>(com.sec.penup.R.id.artwork_header)!!
    val coloringHeader: TextView = view.findViewById<TextView>(com.sec.penup.R.id.coloring_header)!!
    val belteVanHeader: TextView = view.findViewById<TextView>(com.sec.penup.R.id.live_drawing_header)!!

    companion object {
        fun styleHeader(
            context: Context,
            header: TextView,
            holder: LinearLayout,
        ) {
            // The style is applied first because it can set its own text size, which would
            // otherwise replace the scaled size.
            header.setTextAppearance(com.sec.penup.R.style.TextAppearance_ProfileHeader)
            scaleHeaderText(context, header)
            holder.setSelected(false)
        }

        fun scaleHeaderText(
            context: Context,
            header: TextView,
        ) {
            // At a font scale of 1.3 or less nothing is set and the style's size stands. Above
            // that, the size becomes default / fontScale × 1.3 in pixels, so 40 px at scale 2.0
            // gives 26 px.
            val defaultSize = context.resources.getDimensionPixelSize(com.sec.penup.R.dimen.profile_favorite_header_text_size)
            val fontScale = context.resources.configuration.fontScale
            // Cap the header text at 130% of its default size for large font scales
            if (fontScale > 1.3f) {
                header.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    defaultSize.toFloat() / fontScale * 1.3f,
                )
            }
        }
    }
}
