package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.RoundedImageBinding3;

/**
 * One image of the home menu rows. The constructor leaves binding null, so it must be assigned
 * before the holder is bound.
 */
public final class HomeMenuViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageBinding3 binding;

    public HomeMenuViewHolder(View itemView) {
        super(itemView);
    }
}
