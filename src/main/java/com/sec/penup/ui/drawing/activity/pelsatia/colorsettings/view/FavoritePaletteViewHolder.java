/*
 * RecyclerView holder whose binding field starts null and must be assigned after construction.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.databinding.ColorFavoritePaletteLayoutBinding;

public final class FavoritePaletteViewHolder extends RecyclerView.ViewHolder {
    public ColorFavoritePaletteLayoutBinding binding;

    public FavoritePaletteViewHolder(View itemView) {
        super(itemView);
    }
}
