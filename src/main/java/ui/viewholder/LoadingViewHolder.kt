/*
 * Caches the loading image and title of a loading row. It also gives the row's root layout
 * horizontal padding during construction.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.LoadingImageLayout
import com.sec.penup.winset.ContentViewHolder

class LoadingViewHolder(view: View) : ContentViewHolder(view, R.layout.content_row_loading) {
    val loadingImage = contentFrame.findViewById<LoadingImageLayout>(R.id.loading_image)!!
    val title = contentFrame.findViewById<TextView>(R.id.loading_title)!!

    init {
        // Start padding is the row padding and end padding is the scrollbar thumb width, with zero
        // vertically; relative padding swaps the sides in right-to-left layouts.
        val padding = view.resources.getDimensionPixelOffset(R.dimen.min_row_padding_horizontal)
        val paddingSlider = view.resources.getDimensionPixelOffset(R.dimen.scrollbar_thumb_width)
        rootLayout.setPaddingRelative(padding, 0, paddingSlider, 0)
    }
}
