/*
 * Keeps the root, message and action button views of an ItemGeneratedEmptyBinding in fields, with
 * rootLayout as the item view; the binding itself is not kept.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.ItemGeneratedEmptyBinding;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout rootLayout;
    public final LinearLayout contentLayout;
    public final Button emptyActionButton;

    public EmptyViewHolder(ItemGeneratedEmptyBinding binding) {
        super(binding.rootLayout);
        emptyActionButton = binding.actionButton;
        rootLayout = binding.rootLayout;
        contentLayout = binding.messageLayout;
    }
}
