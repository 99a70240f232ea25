/*
 * Like BindingViewHolder, it keeps an ImageTextBinding and uses its root as the item view.
 */
package ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding

class DataBindingViewHolder(val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root)
