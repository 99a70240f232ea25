/*
 * Holder whose item view is the binding's rootLayout. It keeps the whole
 * HomeBelteVanItemLayoutBinding so BelteVanAdapter can reach the card, text and image directly.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeBelteVanItemLayoutBinding;

public final class BelteVanViewHolder2 extends RecyclerView.ViewHolder implements HomeItemMarker {
    public final HomeBelteVanItemLayoutBinding binding;

    public BelteVanViewHolder2(HomeBelteVanItemLayoutBinding homeBelteVanItemLayoutBinding) {
        super(homeBelteVanItemLayoutBinding.rootLayout);
        this.binding = homeBelteVanItemLayoutBinding;
    }
}
