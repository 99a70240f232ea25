/*
 * View holder for one palette color chip. The constructor does not set its binding, which stays
 * null until it is assigned.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ColorChipBindingImpl;

public final class PaletteViewHolder extends RecyclerView.ViewHolder {
    public ColorChipBindingImpl binding;

    public PaletteViewHolder(View itemView) {
        super(itemView);
    }
}
