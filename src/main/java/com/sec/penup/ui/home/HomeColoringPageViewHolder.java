/*
 * Holder for a home coloring page item. It keeps its binding, whose rootLayout is the item view,
 * and a Job field that other code can set, replace or cancel.
 */
package com.sec.penup.ui.home;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.HomeColoringPageItemLayoutBinding;

import kotlinx.coroutines.Job;

public final class HomeColoringPageViewHolder extends RecyclerView.ViewHolder {
    public final HomeColoringPageItemLayoutBinding binding;
    /**
     * The coroutine that binds this holder (kotlinx.coroutines.Job); mutable and null until
     * assigned.
     */
    public Job job;

    public HomeColoringPageViewHolder(HomeColoringPageItemLayoutBinding homeColoringPageItemLayoutBinding) {
        super(homeColoringPageItemLayoutBinding.rootLayout);
        this.binding = homeColoringPageItemLayoutBinding;
    }
}
