/*
 * Holds a BookLayoutBinding and uses its rootCardView as the item view that RecyclerView recycles.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.BookLayoutBinding;

public final class BookItemAltViewHolder extends RecyclerView.ViewHolder {
    public final BookLayoutBinding binding;

    public BookItemAltViewHolder(BookLayoutBinding binding) {
        super(binding.rootCardView);
        this.binding = binding;
    }
}
