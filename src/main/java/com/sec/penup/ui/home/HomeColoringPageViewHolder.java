package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeColoringPageItemLayoutBinding;

import kotlinx.coroutines.s1_2;

/**
 * View holder for a home coloring page item, rooted at the binding's root layout.
 */
public final class HomeColoringPageViewHolder extends RecyclerView.ViewHolder {
    public final HomeColoringPageItemLayoutBinding binding;
    /**
     * Mutable and null until assigned.
     */
    public s1_2 job;

    public HomeColoringPageViewHolder(HomeColoringPageItemLayoutBinding homeColoringPageItemLayoutBinding) {
        super(homeColoringPageItemLayoutBinding.rootLayout);
        this.binding = homeColoringPageItemLayoutBinding;
    }
}
