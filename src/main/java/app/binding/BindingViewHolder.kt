/*
 * Wraps a generated list-item binding so a RecyclerView adapter can reach the item's views.
 */
package app.binding

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArtworkListBaseBinding

class BindingViewHolder(val binding: ArtworkListBaseBinding) : RecyclerView.ViewHolder(binding.root)
