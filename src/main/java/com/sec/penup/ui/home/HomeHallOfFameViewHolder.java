package com.sec.penup.ui.home;

import android.view.View;

import androidx.recyclerview.widget.V0_2;

import app.databinding.CardItemBaseBinding;

/**
 * The constructor leaves binding null, so it must be assigned before the holder is bound.
 */
public final class HomeHallOfFameViewHolder extends V0_2 {
    public CardItemBaseBinding binding;

    public HomeHallOfFameViewHolder(View itemView) {
        super(itemView);
    }
}
