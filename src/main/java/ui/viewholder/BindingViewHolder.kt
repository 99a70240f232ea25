/*
 * Keeps an ImageTextBinding whose root serves as the RecyclerView item view.
 */
package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding

class BindingViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
