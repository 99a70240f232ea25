/*
 * Holder for a home hall of fame item. The binding's rootLayout becomes the item view, and the
 * binding is kept so its child views can be reached directly.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeHofItemLayoutViewBinding;

public final class HomeHofViewHolder extends RecyclerView.ViewHolder {
    public final HomeHofItemLayoutViewBinding binding;

    public HomeHofViewHolder(HomeHofItemLayoutViewBinding homeHofItemLayoutViewBinding) {
        super(homeHofItemLayoutViewBinding.rootLayout);
        this.binding = homeHofItemLayoutViewBinding;
    }
}
