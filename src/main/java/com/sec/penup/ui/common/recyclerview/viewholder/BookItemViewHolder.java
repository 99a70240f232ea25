/*
 * Same shape as BookItemAltViewHolder: the BookLayoutBinding is kept, and its rootCardView is the
 * item view.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.BookLayoutBinding;

public final class BookItemViewHolder extends RecyclerView.ViewHolder {
    public final BookLayoutBinding binding;

    public BookItemViewHolder(BookLayoutBinding binding) {
        super(binding.rootCardView);
        this.binding = binding;
    }
}
