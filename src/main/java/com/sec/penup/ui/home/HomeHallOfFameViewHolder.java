/*
 * Holder for a hall-of-fame row; its CardItemBaseBinding stays null until it is assigned after
 * construction.
 */
package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardItemBaseBinding;

public final class HomeHallOfFameViewHolder extends RecyclerView.ViewHolder {
    public CardItemBaseBinding binding;

    public HomeHallOfFameViewHolder(View itemView) {
        super(itemView);
    }
}
