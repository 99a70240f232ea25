/*
 * Holds the data binding for one artist row and uses the binding's root as its item view, so the
 * adapter reaches the row's named views through binding.
 */
package com.sec.penup.ui.search.artist;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArtistArtworkBinding;

public class SearchArtistViewHolder extends RecyclerView.ViewHolder {
    public ArtistArtworkBinding binding;

    public SearchArtistViewHolder(ArtistArtworkBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
