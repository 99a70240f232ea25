/*
 * Holds an ArtistItemViewBinding with the binding's root as the item view, so binders reach every
 * child through binding.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.ArtistItemViewBinding;

public final class ArtistItemViewHolder extends RecyclerView.ViewHolder {
    public final ArtistItemViewBinding binding;

    public ArtistItemViewHolder(ArtistItemViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
