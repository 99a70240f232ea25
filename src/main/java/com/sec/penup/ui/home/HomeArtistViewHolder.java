/*
 * Holder for a home artist item. The binding's rootLayout becomes the item view, and the binding
 * is kept so its child views can be reached directly.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeArtistItemLayoutBinding;

public final class HomeArtistViewHolder extends RecyclerView.ViewHolder {
    public final HomeArtistItemLayoutBinding binding;

    public HomeArtistViewHolder(HomeArtistItemLayoutBinding homeArtistItemLayoutBinding) {
        super(homeArtistItemLayoutBinding.rootLayout);
        this.binding = homeArtistItemLayoutBinding;
    }
}
