package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AvatarItemBinding;

/**
 * Holds a view inside the avatar list.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor does not set this. It stays null until a caller assigns it.
     */
    public AvatarItemBinding binding;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
