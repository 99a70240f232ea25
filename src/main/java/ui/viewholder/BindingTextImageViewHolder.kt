/*
 * Pairs a data-binding object for the row's inner view with four directly looked-up views. The
 * text and image views come from the item view rather than innerView. The avatar image is forced
 * visible during construction.
 */
package ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.f_2
import com.sec.penup.R
import app.databinding.UserRowBaseBinding
import com.sec.penup.winset.ContentViewHolder

class BindingTextImageViewHolder(view: View) : ContentViewHolder(view, R.layout.content_row_binding_text_image) {
    /**
     * The cast throws ClassCastException if the returned object is not a UserRowBaseBinding.
     */
    val binding = f_2.a(this.innerView) as UserRowBaseBinding
    val title: TextView
    val subtitle: TextView
    val image: ImageView
    val secondaryIcon: ImageView

    init {
        title = view.findViewById(R.id.primary_text)
        subtitle = view.findViewById(R.id.secondary_text)
        image = view.findViewById(R.id.avatar_image)
        secondaryIcon = view.findViewById(R.id.secondary_icon)
        // Set once at construction, not on each bind, so any code that hides the image must show
        // it again itself.
        image.visibility = View.VISIBLE
    }
}
