/*
 * Row holder that keeps the remix item's view binding and uses the binding's root as its item
 * view.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeRemixItemLayoutViewBinding;

public final class RemixViewHolder extends RecyclerView.ViewHolder {
    public final HomeRemixItemLayoutViewBinding binding;

    public RemixViewHolder(HomeRemixItemLayoutViewBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
